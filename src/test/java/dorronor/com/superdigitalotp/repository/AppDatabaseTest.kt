/*
 * Opens the Room database through AppDatabase.getDatabase under Robolectric. setUp clears the
 * singleton AppDatabase.instance so each test opens its own, and tearDown closes and clears it
 * again. The first test saves a seed through RepositoryHelper.postSeedResponse and reads it back
 * through updateSeed into a SeedViewModel. The second writes a version 1 file by hand and checks
 * that opening it brings it to version 3 with a working pass table.
 */
package dorronor.com.superdigitalotp.repository

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import dorronor.com.superdigitalotp.callbacks.DorronorCallback
import dorronor.com.superdigitalotp.operations.responses.ResponseDefault
import dorronor.com.superdigitalotp.repository.models.Error
import dorronor.com.superdigitalotp.repository.models.ResponseSeed
import dorronor.com.superdigitalotp.repository.room.AppDatabase
import dorronor.com.superdigitalotp.repository.room.entities.PasswordEntity
import dorronor.com.superdigitalotp.viewmodels.SeedViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Room database opened through AppDatabase.getDatabase, with the SafeRoom stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // The instance is cleared before the activity is built, so no database from an earlier
        // test is reused.
        AppDatabase.instance = null
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        // Closing here releases the file before the next test opens or rewrites it.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    @Test
    fun seedSavedByPostSeedResponseIsLoadedBackBySeedLoader() {
        var answer: Any? = null
        // The seed is Base32 text and the second value is its series. The callback stores the
        // success message, or the error object on failure.
        RepositoryHelper.postSeedResponse(activity, ResponseSeed("JBSWY3DPEHPK3PXP", "serie-1"),
            object : DorronorCallback<ResponseDefault> {
                override fun onSuccess(response: ResponseDefault) { answer = response.message }
                override fun onFailure(error: Error) { answer = error }
            })
        // The callback is posted to the main looper, so the looper must run before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Auth Success", answer)

        // The file now exists: a second call keeps the same database open, not closed and
        // "re-encrypted".
        val db = AppDatabase.getDatabase(activity)
        assertSame(db, AppDatabase.getDatabase(activity))
        assertTrue(db.isOpen)

        val seedViewModel = SeedViewModel()
        // updateSeed also delivers on the main looper. Afterwards notify is true and seedEntitiy
        // holds the row.
        RepositoryHelper.updateSeed(activity, seedViewModel)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, seedViewModel.notify.value)
        val seed = seedViewModel.seedEntitiy!!.value!!
        // Hex of the Base32-decoded seed: "Hello!" then 0xDEADBEEF.
        assertEquals("48656c6c6f21deadbeef", seed.hash)
        assertEquals("serie-1", seed.serial)
    }

    @Test
    fun versionOneFileMigratesAndOpens() {
        val file = activity.getDatabasePath(AppDatabase.databaseName)
        // The databases directory may not exist yet in a fresh app data folder.
        file.parentFile!!.mkdirs()
        val old = SQLiteDatabase.openOrCreateDatabase(file, null)
        VERSION_1_TABLES.forEach { old.execSQL(it) }
        // The values are passed as bound arguments, not spliced into the SQL.
        old.execSQL("INSERT INTO `seedEntitiy` (`hash`, `series`) VALUES (?, ?)", arrayOf("abcd", "s"))
        // Setting user_version to 1 makes Room treat the file as version 1 and run its migrations
        // on open.
        old.version = 1
        old.close()

        val db = AppDatabase.getDatabase(activity)
        assertEquals("abcd", db.getSeedDao().getAll().single().hash)
        // After opening, the file reports version 3 and the seed row has survived.
        assertEquals(3, db.openHelper.readableDatabase.version)
        // The pass table is not among the version 1 tables, so this insert only works if the
        // migration created it.
        db.getPasswordDao().insert(PasswordEntity(0, "1234"))
        assertEquals("1234", db.getPasswordDao().getFirst().password)
    }

    companion object {
        /** The tables of AppDatabase_Impl.createAllTables as they stood at version 1: all but `pass`. */
        private val VERSION_1_TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `seedEntitiy` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hash` TEXT, `series` TEXT)",
            "CREATE TABLE IF NOT EXISTS `deviceid` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `device_id` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `balance` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `currency` TEXT, `value` REAL, `currency_symbol` TEXT, `account_type` TEXT)",
            "CREATE TABLE IF NOT EXISTS `historic_item` (`id` INTEGER, `currency` TEXT, `value` REAL, `date` TEXT, `description` TEXT, `establishment` TEXT, `type` INTEGER, `receipt` INTEGER, `historic_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`historic_id`) REFERENCES `historic`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE TABLE IF NOT EXISTS `historic` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `input_balances` TEXT, `output_balances` TEXT)",
            "CREATE TABLE IF NOT EXISTS `frontdoor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `times_shown` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `tutorial` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `times_shown` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `cpf` TEXT, `profile_image` TEXT, `bank` TEXT, `ag` TEXT, `cc` TEXT, `user_saved` INTEGER NOT NULL, `email` TEXT, `phone` TEXT, `acc` TEXT, `plan_id` INTEGER, `plan_name` TEXT)",
            "CREATE TABLE IF NOT EXISTS `register_data_steps` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `register_data` TEXT, `phone_list` TEXT, `address_list` TEXT)",
            "CREATE TABLE IF NOT EXISTS `banks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `banks` TEXT)",
            "CREATE TABLE IF NOT EXISTS `others_banks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `banks` TEXT)",
            "CREATE TABLE IF NOT EXISTS `favourite_account_super` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `Tipo` INTEGER NOT NULL, `DadosContaCorrenteCredito` TEXT NOT NULL, `Descricao` TEXT NOT NULL, `Valor` REAL NOT NULL, `Pin` TEXT NOT NULL, `Favorito` INTEGER NOT NULL, `Contato` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `cards` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cards_json` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `favourite_other_banks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `Destinatario` TEXT NOT NULL, `TipoPessoa` INTEGER NOT NULL, `Documento` TEXT NOT NULL, `Banco` TEXT NOT NULL, `Agencia` TEXT NOT NULL, `Conta` TEXT NOT NULL, `Digito` TEXT NOT NULL, `TipoConta` INTEGER NOT NULL, `Valor` REAL NOT NULL, `Pin` TEXT NOT NULL, `Favorito` INTEGER NOT NULL, `Contato` TEXT NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `phone_contact_favourite` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `favourites` TEXT)",
            "CREATE TABLE IF NOT EXISTS `unique_ticket_favourites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `favourites` TEXT)"
        )
    }
}
