/*
 * Room entity for the seedEntitiy table that stores a hash and a serial, with serial mapped to the
 * column named series.
 */
package dorronor.com.superdigitalotp.repository.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "seedEntitiy")
class SeedEntitiy(
        @PrimaryKey(autoGenerate = true) var id: Long?,
        @ColumnInfo(name = "hash") var hash: String?,
        @ColumnInfo(name = "series") var serial: String?) {

    /**
     * Builds an empty instance with every field null; Room ignores this constructor.
     */
    @Ignore
    constructor() : this(null, null, null)

    @Ignore
    override fun toString(): String {
        return "SeedEntitiy: id=$id, hash=$hash"
    }

}
