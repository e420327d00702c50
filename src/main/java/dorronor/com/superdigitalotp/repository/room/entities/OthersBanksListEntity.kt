/*
 * Room table others_banks, separate from banks, stores its list as one nullable string per
 * generated-key row.
 */
package dorronor.com.superdigitalotp.repository.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "others_banks")
class OthersBanksListEntity(
    @PrimaryKey(autoGenerate = true) var id: Long?,
    @ColumnInfo(name = "banks") var banks: String?
)
