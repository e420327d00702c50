/*
 * Builds and hands out one Room database for the app, kept on disk encrypted with SQLCipher
 * through SafeRoom. getDatabase first runs encryptDatabase, which turns an existing plaintext file
 * of the same name into an encrypted one. Only after that does it build the Room instance on first
 * use, with the SafeHelperFactory passphrase and both migrations. The built object is cached in
 * the companion's instance field and reused. The abstract getters return the DAOs that Room
 * generates for that instance.
 */
package dorronor.com.superdigitalotp.repository.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.commonsware.cwac.saferoom.SQLCipherUtils
import com.commonsware.cwac.saferoom.SafeHelperFactory
import dorronor.com.superdigitalotp.repository.room.dao.BalanceDao
import dorronor.com.superdigitalotp.repository.room.dao.BankListDao
import dorronor.com.superdigitalotp.repository.room.dao.CardListDao
import dorronor.com.superdigitalotp.repository.room.dao.DeviceIdDao
import dorronor.com.superdigitalotp.repository.room.dao.FavouriteOtherBanksDao
import dorronor.com.superdigitalotp.repository.room.dao.FavouriteSuperDao
import dorronor.com.superdigitalotp.repository.room.dao.FrontdoorDao
import dorronor.com.superdigitalotp.repository.room.dao.HistoricDao
import dorronor.com.superdigitalotp.repository.room.dao.HistoricItemDao
import dorronor.com.superdigitalotp.repository.room.dao.OthersBanksDao
import dorronor.com.superdigitalotp.repository.room.dao.PasswordDao
import dorronor.com.superdigitalotp.repository.room.dao.PhoneContactFavouriteDao
import dorronor.com.superdigitalotp.repository.room.dao.RegisterDataDao
import dorronor.com.superdigitalotp.repository.room.dao.SeedDao
import dorronor.com.superdigitalotp.repository.room.dao.TutorialDao
import dorronor.com.superdigitalotp.repository.room.dao.UniqueTicketFavouritesDao
import dorronor.com.superdigitalotp.repository.room.dao.UserDao
import dorronor.com.superdigitalotp.repository.room.entities.BalanceEntitiy
import dorronor.com.superdigitalotp.repository.room.entities.BankListEntity
import dorronor.com.superdigitalotp.repository.room.entities.CardListEntity
import dorronor.com.superdigitalotp.repository.room.entities.DeviceIdEntitiy
import dorronor.com.superdigitalotp.repository.room.entities.FavouriteAccoountOtherBankEntitiy
import dorronor.com.superdigitalotp.repository.room.entities.FavouriteAccountSuperEntity
import dorronor.com.superdigitalotp.repository.room.entities.FrontdoorEntitiy
import dorronor.com.superdigitalotp.repository.room.entities.HistoricEntitiy
import dorronor.com.superdigitalotp.repository.room.entities.HistoricItemEntitiy
import dorronor.com.superdigitalotp.repository.room.entities.OthersBanksListEntity
import dorronor.com.superdigitalotp.repository.room.entities.PasswordEntity
import dorronor.com.superdigitalotp.repository.room.entities.PhoneContactFavouriteListEntity
import dorronor.com.superdigitalotp.repository.room.entities.RegisterDataEntitiy
import dorronor.com.superdigitalotp.repository.room.entities.SeedEntitiy
import dorronor.com.superdigitalotp.repository.room.entities.TutorialEntitiy
import dorronor.com.superdigitalotp.repository.room.entities.UniqueTicketFavouritesListEntity
import dorronor.com.superdigitalotp.repository.room.entities.UserEntitiy
import dorronor.com.superdigitalotp.utils.Util

/**
 * Room checks the tables of these seventeen entities against the file's schema when it opens.
 * Changing any entity's columns means raising version and adding a Migration. No destructive
 * fallback is set, so Room throws when it finds no migration path from the stored version.
 */
@Database(entities = [SeedEntitiy::class, DeviceIdEntitiy::class, BalanceEntitiy::class, HistoricItemEntitiy::class, HistoricEntitiy::class, FrontdoorEntitiy::class, TutorialEntitiy::class, UserEntitiy::class, RegisterDataEntitiy::class, BankListEntity::class, OthersBanksListEntity::class, FavouriteAccountSuperEntity::class, CardListEntity::class, FavouriteAccoountOtherBankEntitiy::class, PhoneContactFavouriteListEntity::class, UniqueTicketFavouritesListEntity::class, PasswordEntity::class], version = 3)
abstract class AppDatabase : RoomDatabase() {

    /**
     * Each getter returns a Room-generated DAO bound to this database, and none of the DAO methods
     * are suspend functions, so every call blocks until the query finishes.
     */
    abstract fun getSeedDao(): SeedDao
    abstract fun getDeviceIdDao(): DeviceIdDao
    abstract fun getBalanceDao(): BalanceDao
    abstract fun getHistoricItemDao(): HistoricItemDao
    abstract fun getHistoricDao(): HistoricDao
    abstract fun getFrontdoorDao(): FrontdoorDao
    abstract fun getTutorialDao(): TutorialDao
    abstract fun getUserDao(): UserDao
    abstract fun getRegisterDataDao(): RegisterDataDao
    abstract fun getBankListDao(): BankListDao
    abstract fun getOthersBanksDao(): OthersBanksDao
    abstract fun getFavouriteSuperDao(): FavouriteSuperDao
    abstract fun getFavouriteOtherBanksDao(): FavouriteOtherBanksDao
    abstract fun getCardListDao(): CardListDao
    abstract fun getPhoneContactFavouriteDao(): PhoneContactFavouriteDao
    abstract fun getUniqueTicketFavouritesDao(): UniqueTicketFavouritesDao
    abstract fun getPasswordDao(): PasswordDao

    companion object {
        /**
         * Cached database, null until the first getDatabase call builds it; later calls return
         * this same object.
         */
        var instance: AppDatabase? = null
        /**
         * Passphrase used both by SafeHelperFactory to open the file and by encryptDatabase to
         * encrypt a plaintext file. Both must get the same value, or the encrypted file cannot be
         * opened later.
         */
        val password = Util.decodeString("YVR8E5z4PMBjRoC2KTlMih==")
        /**
         * File name shared by the Room builder and the SQLCipherUtils calls, so all of them act on
         * the same file.
         */
        val databaseName = Util.decodeString("ZGF0YWJhc2VfYXBwMzA=")
        /**
         * Takes a version-1 file to version 2 by adding the pass table behind PasswordEntity. Its
         * columns and primary key must match what Room expects for that entity, or schema
         * validation fails after migrating.
         */
        private val migration1To2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Criar a tabela `pass` caso ainda não exista
                database.execSQL("CREATE TABLE IF NOT EXISTS `pass` (`id` INTEGER NOT NULL, `password` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        /**
         * Runs the same statement for version 2 to 3. Because of IF NOT EXISTS, it leaves an
         * existing pass table untouched and creates it only when absent. Opening a version-1 file
         * runs migration1To2 and then this one, in that order.
         */
        private val migration2To3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Criar a tabela `pass` caso ainda não exista
                database.execSQL("CREATE TABLE IF NOT EXISTS `pass` (`id` INTEGER NOT NULL, `password` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        /**
         * Example: on a fresh install no file exists, so encryptDatabase does nothing and Room
         * creates an already encrypted file. On an install that holds a plaintext file, that file
         * is encrypted first and then opened with the passphrase.
         */
        fun getDatabase(context: Context): AppDatabase {
            // Runs before the null check so a plaintext file is converted before Room touches it,
            // since SQLCipher cannot open an unencrypted file with a passphrase set.
            encryptDatabase(context, instance)
            if (instance == null) {
                val factory = SafeHelperFactory(password.toCharArray())
                // applicationContext keeps the cached static instance from holding on to an
                // Activity. allowMainThreadQueries lets the blocking DAO calls run on the UI
                // thread, which Room otherwise rejects with an exception.
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    databaseName)
                    .allowMainThreadQueries()
                    .openHelperFactory(factory).addMigrations(migration1To2)
                    .addMigrations(migration2To3)
                    .build()
            }
            // Non-null here because it was set either just above or by an earlier call.
            return instance!!
        }
        /**
         * Does nothing when SQLCipherUtils reports the file as already encrypted or missing; only
         * an unencrypted file is rewritten.
         */
        fun encryptDatabase(context: Context, database: AppDatabase?) {
            if (SQLCipherUtils.getDatabaseState(context, databaseName) == SQLCipherUtils.State.UNENCRYPTED) {
                // An open connection must be closed before the file is rewritten. database is null
                // on the first call, when nothing has been opened yet.
                if (database != null && database.isOpen) {
                    database.close()
                }
                // Rewrites the plaintext file in SQLCipher format under the same name, using the
                // shared passphrase.
                SQLCipherUtils.encrypt(context, databaseName, password.toCharArray())
            }
        }
    }
}
