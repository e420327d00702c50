/*
 * Holds one row of the Room table favourite_account_super, with a type code, account data string,
 * description, amount, pin, favourite flag and contact. id defaults to null, so callers can omit
 * it and let SQLite assign the key; the other columns are non-null.
 */
package dorronor.com.superdigitalotp.repository.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favourite_account_super")
class FavouriteAccountSuperEntity (
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    @ColumnInfo(name = "Tipo")
    var type: Int,
    @ColumnInfo(name = "DadosContaCorrenteCredito")
    var currentData: String,
    @ColumnInfo(name = "Descricao")
    var description: String,
    @ColumnInfo(name = "Valor")
    var value: Double,
    @ColumnInfo(name = "Pin")
    var pin: String,
    @ColumnInfo(name = "Favorito")
    var isFavorite: Boolean,
    @ColumnInfo(name = "Contato")
    var contact: String
) {
    override fun toString(): String {
        return "FavouriteAccountSuperEntity(id=$id, type=$type, currentData='$currentData', description='$description', value=$value, pin='$pin', isFavorite=$isFavorite, contact='$contact')"
    }
}
