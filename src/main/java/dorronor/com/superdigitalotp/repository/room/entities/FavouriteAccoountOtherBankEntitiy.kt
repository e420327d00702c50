/*
 * Holds one row of the Room table favourite_other_banks: recipient, document, bank, agency,
 * account and digit, amount, pin, favourite flag and contact. Every column but id is non-null, so
 * each insert must supply them all. Raw SQL must use the column names, such as Destinatario, not
 * the Kotlin property names.
 */
package dorronor.com.superdigitalotp.repository.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favourite_other_banks")
class FavouriteAccoountOtherBankEntitiy(
    @PrimaryKey(autoGenerate = true)
    var id: Long?,
    @ColumnInfo(name = "Destinatario")
    var recipient: String,
    @ColumnInfo(name = "TipoPessoa")
    var personType: Int,
    @ColumnInfo(name = "Documento")
    var document: String,
    @ColumnInfo(name = "Banco")
    var bank: String,
    @ColumnInfo(name = "Agencia")
    var agency: String,
    @ColumnInfo(name = "Conta")
    var account: String,
    @ColumnInfo(name = "Digito")
    var digit: String,
    @ColumnInfo(name = "TipoConta")
    var accountType: Int,
    @ColumnInfo(name = "Valor")
    var value: Double,
    @ColumnInfo(name = "Pin")
    var pin: String,
    @ColumnInfo(name = "Favorito")
    var isFavorite: Boolean,
    @ColumnInfo(name = "Contato")
    var contact: String
) {
    /**
     * Lists every property; agency is printed under the label accountAgency.
     */
    override fun toString(): String {
        return "FavouriteAccoountOtherBankEntitiy(id=$id, recipient='$recipient', personType=$personType, document='$document', bank='$bank', accountAgency='$agency', account='$account', digit='$digit', accountType=$accountType, value=$value, pin='$pin', isFavorite=$isFavorite, contact='$contact')"
    }
}
