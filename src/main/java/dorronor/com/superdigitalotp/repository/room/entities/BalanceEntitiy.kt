/*
 * Maps one row of the Room table balance; all columns are nullable, and a null id lets SQLite
 * assign the key on insert.
 */
package dorronor.com.superdigitalotp.repository.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "balance")
class BalanceEntitiy(
    @PrimaryKey(autoGenerate = true)
    var id: Long?,
    @ColumnInfo(name = "currency")
    var currency: String?,
    @ColumnInfo(name = "value")
    var value: Double?,
    @ColumnInfo(name = "currency_symbol")
    var currencySymbol: String?,
    @ColumnInfo(name = "account_type")
    var accountType: String?
) {
    /**
     * Leaves currency and account type out of the printed text.
     */
    @Ignore
    override fun toString(): String {
        return "id=${this.id}, currency_symbol=${this.currencySymbol} , value=${this.value}"
    }
}
