/*
 * Room entity for the tutorial table that keeps a non-null Int count of times shown.
 */
package dorronor.com.superdigitalotp.repository.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tutorial")
class TutorialEntitiy(
        @PrimaryKey(autoGenerate = true) var id: Long?,
        @ColumnInfo(name = "times_shown") var timesShown: Int)
