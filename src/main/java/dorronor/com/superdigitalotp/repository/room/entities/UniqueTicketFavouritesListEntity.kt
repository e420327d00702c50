/*
 * Room entity keeping the favourites list as one nullable text column in the
 * unique_ticket_favourites table.
 */
package dorronor.com.superdigitalotp.repository.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "unique_ticket_favourites")
class UniqueTicketFavouritesListEntity(
        @PrimaryKey(autoGenerate = true) var id: Long?,
        @ColumnInfo(name = "favourites") var favouriteList: String?)
