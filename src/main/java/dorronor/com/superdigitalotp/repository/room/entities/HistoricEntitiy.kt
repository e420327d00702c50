/*
 * Parent table historic, holding two nullable strings for input and output balances; historic_item
 * rows refer to its id.
 */
package dorronor.com.superdigitalotp.repository.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "historic")
class HistoricEntitiy(
    @PrimaryKey(autoGenerate = true) var id: Long?,
    @ColumnInfo(name = "input_balances") var inputBalances: String?,
    @ColumnInfo(name = "output_balances") var outputsBalances: String?
)
