/*
 * Reads and writes the pass table that both migrations create. There is no delete query, so rows
 * are only added or replaced.
 */
package dorronor.com.superdigitalotp.repository.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import dorronor.com.superdigitalotp.repository.room.entities.PasswordEntity

@Dao
interface PasswordDao {

    /**
     * Maps just the first row of the ordered result, the one with the lowest id.
     */
    @Query("SELECT * FROM pass ORDER BY id ASC")
    fun getFirst(): PasswordEntity

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(passwordEntity: PasswordEntity): Long
}
