/*
 * Room access to the deviceid table: read the stored DeviceIdEntitiy, insert or replace it, or
 * clear the table.
 */
package dorronor.com.superdigitalotp.repository.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dorronor.com.superdigitalotp.repository.room.entities.DeviceIdEntitiy

@Dao
interface DeviceIdDao {

    /**
     * Selects all rows but returns one entity; Room maps the first row, which ORDER BY id ASC
     * makes the lowest id.
     */
    @Query("SELECT * FROM deviceid ORDER BY id ASC")
    fun getAll(): DeviceIdEntitiy

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(deviceId: DeviceIdEntitiy): Long

    @Query("DELETE FROM deviceid")
    fun deleteAll()
}
