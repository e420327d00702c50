/*
 * Room table frontdoor keeps a non-null Int count, timesShown, under a generated key.
 */
package dorronor.com.superdigitalotp.repository.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "frontdoor")
class FrontdoorEntitiy(
    @PrimaryKey(autoGenerate = true)
    var id: Long?,
    @ColumnInfo(name = "times_shown")
    var timesShown: Int
)
