/*
 * Child table historic_item; each row is one entry pointing at a historic row through historic_id.
 */
package dorronor.com.superdigitalotp.repository.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Room enforces this link: a non-null historic_id must name an existing historic row, and deleting
 * that row deletes its items.
 */
@Entity(
    tableName = "historic_item",
    foreignKeys = [ForeignKey(entity = HistoricEntitiy::class, parentColumns = ["id"],
        childColumns = ["historic_id"], onDelete = ForeignKey.CASCADE)]) // isto define que não podemos ter ghosts na tabela aqui
/**
 * The id is not generated, so callers must set it; reusing an existing id conflicts with that row.
 */
class HistoricItemEntitiy(
    @PrimaryKey(autoGenerate = false) var id: Long?,
    @ColumnInfo(name = "currency") var currency: String?,
    @ColumnInfo(name = "value") var value: Double?,
    @ColumnInfo(name = "date") var date: String?,
    @ColumnInfo(name = "description") var description: String?,
    @ColumnInfo(name = "establishment") var establichment: String?,
    @ColumnInfo(name = "type") var type: Int?,
    @ColumnInfo(name = "receipt") var hasReceipt: Boolean?,
    @ColumnInfo(name = "historic_id") var historicId: Long?
)
