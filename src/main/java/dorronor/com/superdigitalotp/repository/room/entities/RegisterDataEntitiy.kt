package dorronor.com.superdigitalotp.repository.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table for the register data; a null id on insert lets Room generate the key.
 */
@Entity(tableName = "register_data_steps")
class RegisterDataEntitiy(
        @PrimaryKey(autoGenerate = true) var id: Long?,
        @ColumnInfo(name = "register_data") var registerData: String?,
        @ColumnInfo(name = "phone_list") var phoneList: String?,
        @ColumnInfo(name = "address_list") var addressList: String?)
