/*
 * Room table phone_contact_favourite keeps the favourites list as one nullable string, under a key
 * generated when id is null.
 */
package dorronor.com.superdigitalotp.repository.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "phone_contact_favourite")
class PhoneContactFavouriteListEntity(
    @PrimaryKey(autoGenerate = true) var id: Long?,
    @ColumnInfo(name = "favourites") var favouritesList: String?
)
