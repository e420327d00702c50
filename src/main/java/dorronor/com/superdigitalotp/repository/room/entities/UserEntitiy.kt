package dorronor.com.superdigitalotp.repository.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * userSaved is the only non-nullable field, so every construction must supply it; every other
 * field accepts null.
 */
@Entity(tableName = "user")
class UserEntitiy(
        @PrimaryKey(autoGenerate = true) var id: Long?,
        @ColumnInfo(name = "name") var name: String?,
        @ColumnInfo(name = "cpf") var cpf: String?,
        @ColumnInfo(name = "profile_image") var profileImage: String?,
        @ColumnInfo(name = "bank") var bank: String?,
        @ColumnInfo(name = "ag") var ag: String?,
        @ColumnInfo(name = "cc") var cc: String?,
        @ColumnInfo(name = "user_saved") var userSaved: Boolean,
        @ColumnInfo(name = "email") var email: String?,
        @ColumnInfo(name = "phone") var phone: String?,
        @ColumnInfo(name = "acc") var acc: String?,
        @ColumnInfo(name = "plan_id") var planId: Long?,
        @ColumnInfo(name = "plan_name") var planName: String?)
