/*
 * Room table banks holds the bank list as one nullable string per row, with a generated id.
 */
package dorronor.com.superdigitalotp.repository.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "banks")
class BankListEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Long?,
    @ColumnInfo(name = "banks")
    var banks: String?
)
