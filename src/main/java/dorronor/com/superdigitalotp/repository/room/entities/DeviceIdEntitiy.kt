/*
 * Room table deviceid stores one non-null device id string per row under a generated key.
 */
package dorronor.com.superdigitalotp.repository.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "deviceid")
class DeviceIdEntitiy(@PrimaryKey(autoGenerate = true) var id: Long?, @ColumnInfo(name = "device_id") var deviceId: String) {
    /**
     * Ignored by Room, which builds rows through the primary constructor.
     */
    @Ignore
    constructor(): this(null, "")

    @Ignore
    override fun toString(): String {
        return "id=${this.id}, deviceId=$deviceId"
    }
}
