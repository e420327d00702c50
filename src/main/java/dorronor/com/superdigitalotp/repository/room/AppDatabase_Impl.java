/*
 * Defines the SQLite schema behind AppDatabase and hands out its data access objects.
 * createOpenHelper builds a RoomOpenHelper delegate whose callbacks create, drop and validate the
 * tables for schema version 3. On every opened connection the same delegate enables foreign keys
 * and prepares invalidation tracking. createInvalidationTracker lists the tables whose changes can
 * be observed, and clearAllTables empties every table in one transaction before compacting the
 * file. Each DAO getter lazily builds its implementation, passing this database, and caches it in
 * a volatile field, so all callers of one getter share one instance.
 */
package dorronor.com.superdigitalotp.repository.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import dorronor.com.superdigitalotp.repository.room.dao.BalanceDao;
import dorronor.com.superdigitalotp.repository.room.dao.BalanceDaoImpl;
import dorronor.com.superdigitalotp.repository.room.dao.BankListDao;
import dorronor.com.superdigitalotp.repository.room.dao.BankListDaoImpl;
import dorronor.com.superdigitalotp.repository.room.dao.CardListDao;
import dorronor.com.superdigitalotp.repository.room.dao.CardListDaoImpl;
import dorronor.com.superdigitalotp.repository.room.dao.DeviceIdDao;
import dorronor.com.superdigitalotp.repository.room.dao.DeviceIdDaoImpl;
import dorronor.com.superdigitalotp.repository.room.dao.FavouriteOtherBanksDaoImpl;
import dorronor.com.superdigitalotp.repository.room.dao.FavouriteOtherBanksDao;
import dorronor.com.superdigitalotp.repository.room.dao.FavouriteSuperDaoImpl;
import dorronor.com.superdigitalotp.repository.room.dao.FavouriteSuperDao;
import dorronor.com.superdigitalotp.repository.room.dao.FrontdoorDao;
import dorronor.com.superdigitalotp.repository.room.dao.FrontdoorDaoImpl;
import dorronor.com.superdigitalotp.repository.room.dao.HistoricDao;
import dorronor.com.superdigitalotp.repository.room.dao.HistoricDaoImpl;
import dorronor.com.superdigitalotp.repository.room.dao.HistoricItemDao;
import dorronor.com.superdigitalotp.repository.room.dao.HistoricItemDaoImpl;
import dorronor.com.superdigitalotp.repository.room.dao.OthersBanksDao;
import dorronor.com.superdigitalotp.repository.room.dao.OthersBanksDaoImpl;
import dorronor.com.superdigitalotp.repository.room.dao.PasswordDao;
import dorronor.com.superdigitalotp.repository.room.dao.PasswordDaoImpl;
import dorronor.com.superdigitalotp.repository.room.dao.PhoneContactFavouriteDao;
import dorronor.com.superdigitalotp.repository.room.dao.PhoneContactFavouriteDaoImpl;
import dorronor.com.superdigitalotp.repository.room.dao.RegisterDataDao;
import dorronor.com.superdigitalotp.repository.room.dao.RegisterDataDaoImpl;
import dorronor.com.superdigitalotp.repository.room.dao.SeedDao;
import dorronor.com.superdigitalotp.repository.room.dao.SeedDaoImpl;
import dorronor.com.superdigitalotp.repository.room.dao.TutorialDao;
import dorronor.com.superdigitalotp.repository.room.dao.TutorialDaoImpl;
import dorronor.com.superdigitalotp.repository.room.dao.UniqueTicketFavouritesDao;
import dorronor.com.superdigitalotp.repository.room.dao.UniqueTicketFavouritesDaoImpl;
import dorronor.com.superdigitalotp.repository.room.dao.UserDao;
import dorronor.com.superdigitalotp.repository.room.dao.UserDaoImpl;

/**
 * Concrete AppDatabase that implements the abstract DAO getters and the RoomDatabase hooks for
 * building the open helper and the invalidation tracker and for clearing data. The unchecked
 * suppression covers the whole class body.
 */
@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and its getter fills it at most once. Volatile makes an instance
   * fully built under the lock visible to a thread that reads the field without taking the lock.
   */
  private volatile SeedDao _seedDao;

  private volatile DeviceIdDao _deviceIdDao;

  private volatile BalanceDao _balanceDao;

  private volatile HistoricItemDao _historicItemDao;

  private volatile HistoricDao _historicDao;

  private volatile FrontdoorDao _frontdoorDao;

  private volatile TutorialDao _tutorialDao;

  private volatile UserDao _userDao;

  private volatile RegisterDataDao _registerDataStepsDao;

  private volatile BankListDao _bankListDao;

  private volatile OthersBanksDao _othersBanksDao;

  /**
   * Field and getter names differ here. getFavouriteSuperDao fills _favouriteAccountSuperDao, and
   * further down getCardListDao fills _cardDao, so a search by getter name will not find these
   * fields.
   */
  private volatile FavouriteSuperDao _favouriteAccountSuperDao;

  private volatile CardListDao _cardDao;

  private volatile FavouriteOtherBanksDao _favouriteOtherBanksDao;

  private volatile PhoneContactFavouriteDao _phoneContactFavouriteDao;

  private volatile UniqueTicketFavouritesDao _uniqueTicketFavouritesDao;

  private volatile PasswordDao _passwordDao;

  /**
   * Builds the SupportSQLiteOpenHelper that owns the database file, handing all schema work to the
   * RoomOpenHelper callback built below. On first creation that callback calls createAllTables. On
   * a version change it runs the configured migrations, or drops and recreates the tables when
   * destructive fallback is allowed, and then runs validateMigration. On every open it compares
   * the hash stored in room_master_table with the hash strings given to its constructor.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 3 is the schema version reported to the open helper, and raising it without
    // a matching migration or destructive fallback makes the upgrade fail. The first hash string
    // after the delegate must equal the value inserted into room_master_table in createAllTables.
    // An opened file whose stored hash matches neither string is rejected with an exception.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Creates every table in an empty file; IF NOT EXISTS lets a rerun skip tables that already
      // exist instead of failing. Each statement must agree column by column with its TableInfo in
      // validateMigration, because a migrated file is compared against that description.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT makes SQLite record the highest id in sqlite_sequence and never hand it
        // out again. After rows 1 to 5 are deleted, the next insert still gets id 6.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `seedEntitiy` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `hash` TEXT, `series` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `deviceid` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `device_id` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `balance` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `currency` TEXT, `value` REAL, `currency_symbol` TEXT, `account_type` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `historic_item` (`id` INTEGER, `currency` TEXT, `value` REAL, `date` TEXT, `description` TEXT, `establishment` TEXT, `type` INTEGER, `receipt` INTEGER, `historic_id` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`historic_id`) REFERENCES `historic`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `historic` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `input_balances` TEXT, `output_balances` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `frontdoor` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `times_shown` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tutorial` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `times_shown` INTEGER NOT NULL)");
        // Among the non-key columns of user, only user_saved is NOT NULL, so an insert that leaves
        // it null fails with a constraint error while the rest accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `cpf` TEXT, `profile_image` TEXT, `bank` TEXT, `ag` TEXT, `cc` TEXT, `user_saved` INTEGER NOT NULL, `email` TEXT, `phone` TEXT, `acc` TEXT, `plan_id` INTEGER, `plan_name` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `register_data_steps` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `register_data` TEXT, `phone_list` TEXT, `address_list` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `banks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `banks` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `others_banks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `banks` TEXT)");
        // Every column except id is NOT NULL here, so an insert missing any value aborts with a
        // constraint failure. favourite_other_banks below follows the same rule.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favourite_account_super` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `Tipo` INTEGER NOT NULL, `DadosContaCorrenteCredito` TEXT NOT NULL, `Descricao` TEXT NOT NULL, `Valor` REAL NOT NULL, `Pin` TEXT NOT NULL, `Favorito` INTEGER NOT NULL, `Contato` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cards` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `cards_json` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favourite_other_banks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `Destinatario` TEXT NOT NULL, `TipoPessoa` INTEGER NOT NULL, `Documento` TEXT NOT NULL, `Banco` TEXT NOT NULL, `Agencia` TEXT NOT NULL, `Conta` TEXT NOT NULL, `Digito` TEXT NOT NULL, `TipoConta` INTEGER NOT NULL, `Valor` REAL NOT NULL, `Pin` TEXT NOT NULL, `Favorito` INTEGER NOT NULL, `Contato` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `phone_contact_favourite` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `favourites` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `unique_ticket_favourites` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `favourites` TEXT)");
        // pass is the only table whose id is also declared NOT NULL, which is why its column
        // description in validateMigration is the one id entry with notNull set to true.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `pass` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `password` TEXT NOT NULL)");
        // room_master_table holds a single row with key 42, and RoomOpenHelper reads its
        // identity_hash on open to detect a file built for a different schema. INSERT OR REPLACE
        // overwrites that row instead of failing when it already exists. This happens when
        // createAllTables runs after dropAllTables, which leaves the master table in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"89ad395364666d631ecafca67c599b33\")");
      }

      // Drops every entity table so createAllTables can rebuild them. RoomOpenHelper uses this
      // pair when a version change has no migration path and destructive fallback is allowed.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `seedEntitiy`");
        _db.execSQL("DROP TABLE IF EXISTS `deviceid`");
        _db.execSQL("DROP TABLE IF EXISTS `balance`");
        // historic_item is dropped before historic, the table its foreign key names, so the parent
        // never goes while child rows still point into it.
        _db.execSQL("DROP TABLE IF EXISTS `historic_item`");
        _db.execSQL("DROP TABLE IF EXISTS `historic`");
        _db.execSQL("DROP TABLE IF EXISTS `frontdoor`");
        _db.execSQL("DROP TABLE IF EXISTS `tutorial`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `register_data_steps`");
        _db.execSQL("DROP TABLE IF EXISTS `banks`");
        _db.execSQL("DROP TABLE IF EXISTS `others_banks`");
        _db.execSQL("DROP TABLE IF EXISTS `favourite_account_super`");
        _db.execSQL("DROP TABLE IF EXISTS `cards`");
        _db.execSQL("DROP TABLE IF EXISTS `favourite_other_banks`");
        _db.execSQL("DROP TABLE IF EXISTS `phone_contact_favourite`");
        _db.execSQL("DROP TABLE IF EXISTS `unique_ticket_favourites`");
        _db.execSQL("DROP TABLE IF EXISTS `pass`");
      }

      // Runs only for a brand-new file, after the tables and master row exist, and forwards to
      // each RoomDatabase.Callback registered on the builder. mCallbacks is null when no callback
      // was added, hence the check.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open of a new or existing file. The connection goes into mDatabase first so
      // later RoomDatabase calls reach it. The registered callbacks run last so they see foreign
      // keys on and the tracker ready.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection, so it has to be
        // switched on at every open. Without it the CASCADE on historic_item does nothing and
        // orphaned items stay behind.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the InvalidationTracker on this connection, so writes to the tables listed in
        // createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations. For each table it builds the expected columns, foreign keys and
      // indices, reads the actual ones with TableInfo.read, and compares them. It throws
      // IllegalStateException at the first table that differs, printing both descriptions. Tables
      // are checked in the order they are created.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count. TableInfo.Column takes the name, the declared
        // type, notNull and the column's position in the primary key, where 0 means not part of
        // the key. Here id is position 1, the only key column.
        final HashMap<String, TableInfo.Column> _columnsSeedEntitiy = new HashMap<String, TableInfo.Column>(3);
        _columnsSeedEntitiy.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsSeedEntitiy.put("hash", new TableInfo.Column("hash", "TEXT", false, 0));
        _columnsSeedEntitiy.put("series", new TableInfo.Column("series", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSeedEntitiy = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSeedEntitiy = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSeedEntitiy = new TableInfo("seedEntitiy", _columnsSeedEntitiy, _foreignKeysSeedEntitiy, _indicesSeedEntitiy);
        // TableInfo.read inspects the live schema, so a table that a migration forgot to create
        // reads back with no columns and fails the comparison below.
        final TableInfo _existingSeedEntitiy = TableInfo.read(_db, "seedEntitiy");
        if (! _infoSeedEntitiy.equals(_existingSeedEntitiy)) {
          throw new IllegalStateException("Migration didn't properly handle seedEntitiy(dorronor.com.superdigitalotp.repository.room.entities.SeedEntitiy).\n"
                  + " Expected:\n" + _infoSeedEntitiy + "\n"
                  + " Found:\n" + _existingSeedEntitiy);
        }
        final HashMap<String, TableInfo.Column> _columnsDeviceid = new HashMap<String, TableInfo.Column>(2);
        _columnsDeviceid.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        // notNull true mirrors device_id TEXT NOT NULL in createAllTables. Changing the constraint
        // in only one of the two places makes migrated files fail this check.
        _columnsDeviceid.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceid = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceid = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceid = new TableInfo("deviceid", _columnsDeviceid, _foreignKeysDeviceid, _indicesDeviceid);
        final TableInfo _existingDeviceid = TableInfo.read(_db, "deviceid");
        if (! _infoDeviceid.equals(_existingDeviceid)) {
          throw new IllegalStateException("Migration didn't properly handle deviceid(dorronor.com.superdigitalotp.repository.room.entities.DeviceIdEntitiy).\n"
                  + " Expected:\n" + _infoDeviceid + "\n"
                  + " Found:\n" + _existingDeviceid);
        }
        final HashMap<String, TableInfo.Column> _columnsBalance = new HashMap<String, TableInfo.Column>(5);
        _columnsBalance.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsBalance.put("currency", new TableInfo.Column("currency", "TEXT", false, 0));
        _columnsBalance.put("value", new TableInfo.Column("value", "REAL", false, 0));
        _columnsBalance.put("currency_symbol", new TableInfo.Column("currency_symbol", "TEXT", false, 0));
        _columnsBalance.put("account_type", new TableInfo.Column("account_type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBalance = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBalance = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBalance = new TableInfo("balance", _columnsBalance, _foreignKeysBalance, _indicesBalance);
        final TableInfo _existingBalance = TableInfo.read(_db, "balance");
        if (! _infoBalance.equals(_existingBalance)) {
          throw new IllegalStateException("Migration didn't properly handle balance(dorronor.com.superdigitalotp.repository.room.entities.BalanceEntitiy).\n"
                  + " Expected:\n" + _infoBalance + "\n"
                  + " Found:\n" + _existingBalance);
        }
        final HashMap<String, TableInfo.Column> _columnsHistoricItem = new HashMap<String, TableInfo.Column>(9);
        // historic_item is described with nine columns and one foreign key; all columns are
        // nullable, including historic_id, so an item row may have no parent.
        _columnsHistoricItem.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsHistoricItem.put("currency", new TableInfo.Column("currency", "TEXT", false, 0));
        _columnsHistoricItem.put("value", new TableInfo.Column("value", "REAL", false, 0));
        _columnsHistoricItem.put("date", new TableInfo.Column("date", "TEXT", false, 0));
        _columnsHistoricItem.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsHistoricItem.put("establishment", new TableInfo.Column("establishment", "TEXT", false, 0));
        _columnsHistoricItem.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsHistoricItem.put("receipt", new TableInfo.Column("receipt", "INTEGER", false, 0));
        _columnsHistoricItem.put("historic_id", new TableInfo.Column("historic_id", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoricItem = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the referenced table, the ON DELETE action, the ON UPDATE action, the
        // local columns and the referenced columns. CASCADE and NO ACTION therefore appear here in
        // the opposite order from the CREATE statement.
        _foreignKeysHistoricItem.add(new TableInfo.ForeignKey("historic", "CASCADE", "NO ACTION",Arrays.asList("historic_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesHistoricItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoricItem = new TableInfo("historic_item", _columnsHistoricItem, _foreignKeysHistoricItem, _indicesHistoricItem);
        final TableInfo _existingHistoricItem = TableInfo.read(_db, "historic_item");
        if (! _infoHistoricItem.equals(_existingHistoricItem)) {
          throw new IllegalStateException("Migration didn't properly handle historic_item(dorronor.com.superdigitalotp.repository.room.entities.HistoricItemEntitiy).\n"
                  + " Expected:\n" + _infoHistoricItem + "\n"
                  + " Found:\n" + _existingHistoricItem);
        }
        // historic is checked after historic_item although it is the referenced table; each
        // description is compared on its own, so the order has no effect on the result.
        final HashMap<String, TableInfo.Column> _columnsHistoric = new HashMap<String, TableInfo.Column>(3);
        _columnsHistoric.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsHistoric.put("input_balances", new TableInfo.Column("input_balances", "TEXT", false, 0));
        _columnsHistoric.put("output_balances", new TableInfo.Column("output_balances", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoric = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoric = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoric = new TableInfo("historic", _columnsHistoric, _foreignKeysHistoric, _indicesHistoric);
        final TableInfo _existingHistoric = TableInfo.read(_db, "historic");
        if (! _infoHistoric.equals(_existingHistoric)) {
          throw new IllegalStateException("Migration didn't properly handle historic(dorronor.com.superdigitalotp.repository.room.entities.HistoricEntitiy).\n"
                  + " Expected:\n" + _infoHistoric + "\n"
                  + " Found:\n" + _existingHistoric);
        }
        final HashMap<String, TableInfo.Column> _columnsFrontdoor = new HashMap<String, TableInfo.Column>(2);
        _columnsFrontdoor.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsFrontdoor.put("times_shown", new TableInfo.Column("times_shown", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFrontdoor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFrontdoor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFrontdoor = new TableInfo("frontdoor", _columnsFrontdoor, _foreignKeysFrontdoor, _indicesFrontdoor);
        final TableInfo _existingFrontdoor = TableInfo.read(_db, "frontdoor");
        if (! _infoFrontdoor.equals(_existingFrontdoor)) {
          throw new IllegalStateException("Migration didn't properly handle frontdoor(dorronor.com.superdigitalotp.repository.room.entities.FrontdoorEntitiy).\n"
                  + " Expected:\n" + _infoFrontdoor + "\n"
                  + " Found:\n" + _existingFrontdoor);
        }
        final HashMap<String, TableInfo.Column> _columnsTutorial = new HashMap<String, TableInfo.Column>(2);
        _columnsTutorial.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsTutorial.put("times_shown", new TableInfo.Column("times_shown", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTutorial = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTutorial = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTutorial = new TableInfo("tutorial", _columnsTutorial, _foreignKeysTutorial, _indicesTutorial);
        final TableInfo _existingTutorial = TableInfo.read(_db, "tutorial");
        if (! _infoTutorial.equals(_existingTutorial)) {
          throw new IllegalStateException("Migration didn't properly handle tutorial(dorronor.com.superdigitalotp.repository.room.entities.TutorialEntitiy).\n"
                  + " Expected:\n" + _infoTutorial + "\n"
                  + " Found:\n" + _existingTutorial);
        }
        // Thirteen entries, one per column of user. plan_id and plan_name are nullable, so a
        // migration that added them as NOT NULL would not match.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(13);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUser.put("cpf", new TableInfo.Column("cpf", "TEXT", false, 0));
        _columnsUser.put("profile_image", new TableInfo.Column("profile_image", "TEXT", false, 0));
        _columnsUser.put("bank", new TableInfo.Column("bank", "TEXT", false, 0));
        _columnsUser.put("ag", new TableInfo.Column("ag", "TEXT", false, 0));
        _columnsUser.put("cc", new TableInfo.Column("cc", "TEXT", false, 0));
        _columnsUser.put("user_saved", new TableInfo.Column("user_saved", "INTEGER", true, 0));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", false, 0));
        _columnsUser.put("acc", new TableInfo.Column("acc", "TEXT", false, 0));
        _columnsUser.put("plan_id", new TableInfo.Column("plan_id", "INTEGER", false, 0));
        _columnsUser.put("plan_name", new TableInfo.Column("plan_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle user(dorronor.com.superdigitalotp.repository.room.entities.UserEntitiy).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        final HashMap<String, TableInfo.Column> _columnsRegisterDataSteps = new HashMap<String, TableInfo.Column>(4);
        _columnsRegisterDataSteps.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsRegisterDataSteps.put("register_data", new TableInfo.Column("register_data", "TEXT", false, 0));
        _columnsRegisterDataSteps.put("phone_list", new TableInfo.Column("phone_list", "TEXT", false, 0));
        _columnsRegisterDataSteps.put("address_list", new TableInfo.Column("address_list", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegisterDataSteps = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegisterDataSteps = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRegisterDataSteps = new TableInfo("register_data_steps", _columnsRegisterDataSteps, _foreignKeysRegisterDataSteps, _indicesRegisterDataSteps);
        final TableInfo _existingRegisterDataSteps = TableInfo.read(_db, "register_data_steps");
        if (! _infoRegisterDataSteps.equals(_existingRegisterDataSteps)) {
          throw new IllegalStateException("Migration didn't properly handle register_data_steps(dorronor.com.superdigitalotp.repository.room.entities.RegisterDataEntitiy).\n"
                  + " Expected:\n" + _infoRegisterDataSteps + "\n"
                  + " Found:\n" + _existingRegisterDataSteps);
        }
        final HashMap<String, TableInfo.Column> _columnsBanks = new HashMap<String, TableInfo.Column>(2);
        _columnsBanks.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsBanks.put("banks", new TableInfo.Column("banks", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBanks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBanks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBanks = new TableInfo("banks", _columnsBanks, _foreignKeysBanks, _indicesBanks);
        final TableInfo _existingBanks = TableInfo.read(_db, "banks");
        if (! _infoBanks.equals(_existingBanks)) {
          throw new IllegalStateException("Migration didn't properly handle banks(dorronor.com.superdigitalotp.repository.room.entities.BankListEntity).\n"
                  + " Expected:\n" + _infoBanks + "\n"
                  + " Found:\n" + _existingBanks);
        }
        final HashMap<String, TableInfo.Column> _columnsOthersBanks = new HashMap<String, TableInfo.Column>(2);
        _columnsOthersBanks.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsOthersBanks.put("banks", new TableInfo.Column("banks", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOthersBanks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOthersBanks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOthersBanks = new TableInfo("others_banks", _columnsOthersBanks, _foreignKeysOthersBanks, _indicesOthersBanks);
        final TableInfo _existingOthersBanks = TableInfo.read(_db, "others_banks");
        if (! _infoOthersBanks.equals(_existingOthersBanks)) {
          throw new IllegalStateException("Migration didn't properly handle others_banks(dorronor.com.superdigitalotp.repository.room.entities.OthersBanksListEntity).\n"
                  + " Expected:\n" + _infoOthersBanks + "\n"
                  + " Found:\n" + _existingOthersBanks);
        }
        // Every column except id has notNull set to true, matching the NOT NULL declarations of
        // favourite_account_super.
        final HashMap<String, TableInfo.Column> _columnsFavouriteAccountSuper = new HashMap<String, TableInfo.Column>(8);
        _columnsFavouriteAccountSuper.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsFavouriteAccountSuper.put("Tipo", new TableInfo.Column("Tipo", "INTEGER", true, 0));
        _columnsFavouriteAccountSuper.put("DadosContaCorrenteCredito", new TableInfo.Column("DadosContaCorrenteCredito", "TEXT", true, 0));
        _columnsFavouriteAccountSuper.put("Descricao", new TableInfo.Column("Descricao", "TEXT", true, 0));
        _columnsFavouriteAccountSuper.put("Valor", new TableInfo.Column("Valor", "REAL", true, 0));
        _columnsFavouriteAccountSuper.put("Pin", new TableInfo.Column("Pin", "TEXT", true, 0));
        _columnsFavouriteAccountSuper.put("Favorito", new TableInfo.Column("Favorito", "INTEGER", true, 0));
        _columnsFavouriteAccountSuper.put("Contato", new TableInfo.Column("Contato", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavouriteAccountSuper = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavouriteAccountSuper = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavouriteAccountSuper = new TableInfo("favourite_account_super", _columnsFavouriteAccountSuper, _foreignKeysFavouriteAccountSuper, _indicesFavouriteAccountSuper);
        final TableInfo _existingFavouriteAccountSuper = TableInfo.read(_db, "favourite_account_super");
        if (! _infoFavouriteAccountSuper.equals(_existingFavouriteAccountSuper)) {
          throw new IllegalStateException("Migration didn't properly handle favourite_account_super(dorronor.com.superdigitalotp.repository.room.entities.FavouriteAccountSuperEntity).\n"
                  + " Expected:\n" + _infoFavouriteAccountSuper + "\n"
                  + " Found:\n" + _existingFavouriteAccountSuper);
        }
        final HashMap<String, TableInfo.Column> _columnsCards = new HashMap<String, TableInfo.Column>(2);
        _columnsCards.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsCards.put("cards_json", new TableInfo.Column("cards_json", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCards = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCards = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCards = new TableInfo("cards", _columnsCards, _foreignKeysCards, _indicesCards);
        final TableInfo _existingCards = TableInfo.read(_db, "cards");
        if (! _infoCards.equals(_existingCards)) {
          throw new IllegalStateException("Migration didn't properly handle cards(dorronor.com.superdigitalotp.repository.room.entities.CardListEntity).\n"
                  + " Expected:\n" + _infoCards + "\n"
                  + " Found:\n" + _existingCards);
        }
        // Thirteen columns, twelve of them NOT NULL. The declared types, such as REAL for Valor
        // and INTEGER for TipoPessoa, TipoConta and Favorito, must match what the migrated file
        // reports.
        final HashMap<String, TableInfo.Column> _columnsFavouriteOtherBanks = new HashMap<String, TableInfo.Column>(13);
        _columnsFavouriteOtherBanks.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsFavouriteOtherBanks.put("Destinatario", new TableInfo.Column("Destinatario", "TEXT", true, 0));
        _columnsFavouriteOtherBanks.put("TipoPessoa", new TableInfo.Column("TipoPessoa", "INTEGER", true, 0));
        _columnsFavouriteOtherBanks.put("Documento", new TableInfo.Column("Documento", "TEXT", true, 0));
        _columnsFavouriteOtherBanks.put("Banco", new TableInfo.Column("Banco", "TEXT", true, 0));
        _columnsFavouriteOtherBanks.put("Agencia", new TableInfo.Column("Agencia", "TEXT", true, 0));
        _columnsFavouriteOtherBanks.put("Conta", new TableInfo.Column("Conta", "TEXT", true, 0));
        _columnsFavouriteOtherBanks.put("Digito", new TableInfo.Column("Digito", "TEXT", true, 0));
        _columnsFavouriteOtherBanks.put("TipoConta", new TableInfo.Column("TipoConta", "INTEGER", true, 0));
        _columnsFavouriteOtherBanks.put("Valor", new TableInfo.Column("Valor", "REAL", true, 0));
        _columnsFavouriteOtherBanks.put("Pin", new TableInfo.Column("Pin", "TEXT", true, 0));
        _columnsFavouriteOtherBanks.put("Favorito", new TableInfo.Column("Favorito", "INTEGER", true, 0));
        _columnsFavouriteOtherBanks.put("Contato", new TableInfo.Column("Contato", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavouriteOtherBanks = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavouriteOtherBanks = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavouriteOtherBanks = new TableInfo("favourite_other_banks", _columnsFavouriteOtherBanks, _foreignKeysFavouriteOtherBanks, _indicesFavouriteOtherBanks);
        final TableInfo _existingFavouriteOtherBanks = TableInfo.read(_db, "favourite_other_banks");
        if (! _infoFavouriteOtherBanks.equals(_existingFavouriteOtherBanks)) {
          throw new IllegalStateException("Migration didn't properly handle favourite_other_banks(dorronor.com.superdigitalotp.repository.room.entities.FavouriteAccoountOtherBankEntitiy).\n"
                  + " Expected:\n" + _infoFavouriteOtherBanks + "\n"
                  + " Found:\n" + _existingFavouriteOtherBanks);
        }
        final HashMap<String, TableInfo.Column> _columnsPhoneContactFavourite = new HashMap<String, TableInfo.Column>(2);
        _columnsPhoneContactFavourite.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsPhoneContactFavourite.put("favourites", new TableInfo.Column("favourites", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhoneContactFavourite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhoneContactFavourite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhoneContactFavourite = new TableInfo("phone_contact_favourite", _columnsPhoneContactFavourite, _foreignKeysPhoneContactFavourite, _indicesPhoneContactFavourite);
        final TableInfo _existingPhoneContactFavourite = TableInfo.read(_db, "phone_contact_favourite");
        if (! _infoPhoneContactFavourite.equals(_existingPhoneContactFavourite)) {
          throw new IllegalStateException("Migration didn't properly handle phone_contact_favourite(dorronor.com.superdigitalotp.repository.room.entities.PhoneContactFavouriteListEntity).\n"
                  + " Expected:\n" + _infoPhoneContactFavourite + "\n"
                  + " Found:\n" + _existingPhoneContactFavourite);
        }
        final HashMap<String, TableInfo.Column> _columnsUniqueTicketFavourites = new HashMap<String, TableInfo.Column>(2);
        _columnsUniqueTicketFavourites.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsUniqueTicketFavourites.put("favourites", new TableInfo.Column("favourites", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUniqueTicketFavourites = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUniqueTicketFavourites = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUniqueTicketFavourites = new TableInfo("unique_ticket_favourites", _columnsUniqueTicketFavourites, _foreignKeysUniqueTicketFavourites, _indicesUniqueTicketFavourites);
        final TableInfo _existingUniqueTicketFavourites = TableInfo.read(_db, "unique_ticket_favourites");
        if (! _infoUniqueTicketFavourites.equals(_existingUniqueTicketFavourites)) {
          throw new IllegalStateException("Migration didn't properly handle unique_ticket_favourites(dorronor.com.superdigitalotp.repository.room.entities.UniqueTicketFavouritesListEntity).\n"
                  + " Expected:\n" + _infoUniqueTicketFavourites + "\n"
                  + " Found:\n" + _existingUniqueTicketFavourites);
        }
        final HashMap<String, TableInfo.Column> _columnsPass = new HashMap<String, TableInfo.Column>(2);
        _columnsPass.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPass.put("password", new TableInfo.Column("password", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPass = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPass = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPass = new TableInfo("pass", _columnsPass, _foreignKeysPass, _indicesPass);
        final TableInfo _existingPass = TableInfo.read(_db, "pass");
        if (! _infoPass.equals(_existingPass)) {
          throw new IllegalStateException("Migration didn't properly handle pass(dorronor.com.superdigitalotp.repository.room.entities.PasswordEntity).\n"
                  + " Expected:\n" + _infoPass + "\n"
                  + " Found:\n" + _existingPass);
        }
      }
    }, "89ad395364666d631ecafca67c599b33", "c6870ccf245905956a3a4a33af084b39");
    // Wraps the callback into an open helper configuration. configuration.name is the database
    // file name, and a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so the SQLite implementation can be
    // swapped without touching this class. The helper opens the file only when a readable or
    // writable database is first requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables the InvalidationTracker can watch; a table missing here cannot be observed. A
   * new entity table therefore has to be added here as well as in createAllTables, dropAllTables,
   * validateMigration and clearAllTables.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "seedEntitiy","deviceid","balance","historic_item","historic","frontdoor","tutorial","user","register_data_steps","banks","others_banks","favourite_account_super","cards","favourite_other_banks","phone_contact_favourite","unique_ticket_favourites","pass");
  }

  /**
   * Empties every entity table but keeps the schema and room_master_table, then shrinks the file.
   * All deletes share one transaction, so a failure partway rolls every one of them back.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed on the builder, since the
    // deletes and VACUUM below block.
    super.assertNotMainThread();
    // Getting the writable database may open, create or migrate the file through the callbacks
    // from createOpenHelper before any row is deleted.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // Deferring foreign keys needs API 21+; older versions switch them off instead.
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Starts the transaction through RoomDatabase rather than the raw connection, so the
      // invalidation tracker is synced before the writes.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // defer_foreign_keys lasts only until the transaction ends, so it must be set after
        // beginTransaction. It postpones foreign key checks to the commit, when every table is
        // already empty.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // With checks deferred or switched off, the delete order cannot cause violations. DELETE
      // without WHERE leaves sqlite_sequence untouched, so AUTOINCREMENT ids keep counting up from
      // their old maximum.
      _db.execSQL("DELETE FROM `seedEntitiy`");
      _db.execSQL("DELETE FROM `deviceid`");
      _db.execSQL("DELETE FROM `balance`");
      // historic_item is emptied before historic, so the CASCADE from historic finds no children
      // left to remove.
      _db.execSQL("DELETE FROM `historic_item`");
      _db.execSQL("DELETE FROM `historic`");
      _db.execSQL("DELETE FROM `frontdoor`");
      _db.execSQL("DELETE FROM `tutorial`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `register_data_steps`");
      _db.execSQL("DELETE FROM `banks`");
      _db.execSQL("DELETE FROM `others_banks`");
      _db.execSQL("DELETE FROM `favourite_account_super`");
      _db.execSQL("DELETE FROM `cards`");
      _db.execSQL("DELETE FROM `favourite_other_banks`");
      _db.execSQL("DELETE FROM `phone_contact_favourite`");
      _db.execSQL("DELETE FROM `unique_ticket_favourites`");
      _db.execSQL("DELETE FROM `pass`");
      // Only marks the transaction for commit, and endTransaction performs the commit. If any
      // delete throws, this line is skipped and endTransaction rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Runs after a failure too, so the transaction is always closed before the statements below,
      // which must run outside it.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores the foreign key enforcement switched off before the transaction, returning to
        // the state onOpen set.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Forces the write-ahead log into the main file so the deleted rows leave the log. The
      // cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped while an outer transaction is still
      // open on this connection, such as when clearAllTables is called within another transaction.
      // Otherwise it rebuilds the file and releases freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy getter: the unlocked read returns the cached DAO on the fast path. The
   * null test repeated under the lock ensures only one SeedDaoImpl is built when two threads pass
   * the first test together.
   */
  @Override
  public SeedDao getSeedDao() {
    if (_seedDao != null) {
      return _seedDao;
    } else {
      // Locks on the database object itself, the same lock every getter below uses, so building
      // one DAO briefly blocks building another.
      synchronized(this) {
        if(_seedDao == null) {
          _seedDao = new SeedDaoImpl(this);
        }
        return _seedDao;
      }
    }
  }

  /**
   * Same lazy pattern as getSeedDao; the DeviceIdDaoImpl receives this database instance as its
   * constructor argument.
   */
  @Override
  public DeviceIdDao getDeviceIdDao() {
    if (_deviceIdDao != null) {
      return _deviceIdDao;
    } else {
      synchronized(this) {
        if(_deviceIdDao == null) {
          _deviceIdDao = new DeviceIdDaoImpl(this);
        }
        return _deviceIdDao;
      }
    }
  }

  /**
   * Nothing in this class resets the field, so the returned instance stays the same for the life
   * of this database object.
   */
  @Override
  public BalanceDao getBalanceDao() {
    if (_balanceDao != null) {
      return _balanceDao;
    } else {
      synchronized(this) {
        if(_balanceDao == null) {
          _balanceDao = new BalanceDaoImpl(this);
        }
        return _balanceDao;
      }
    }
  }

  /**
   * Like the other getters, it passes this database as the only constructor argument, so the DAO
   * works through this object's open helper.
   */
  @Override
  public HistoricItemDao getHistoricItemDao() {
    if (_historicItemDao != null) {
      return _historicItemDao;
    } else {
      synchronized(this) {
        if(_historicItemDao == null) {
          _historicItemDao = new HistoricItemDaoImpl(this);
        }
        return _historicItemDao;
      }
    }
  }

  /**
   * The field is checked twice, once before and once after taking the lock, so a second thread
   * reuses the HistoricDaoImpl that the first thread stored.
   */
  @Override
  public HistoricDao getHistoricDao() {
    if (_historicDao != null) {
      return _historicDao;
    } else {
      synchronized(this) {
        if(_historicDao == null) {
          _historicDao = new HistoricDaoImpl(this);
        }
        return _historicDao;
      }
    }
  }

  /**
   * Returning from inside the synchronized block reads the field while still holding the lock, so
   * the caller never sees a null left by a race.
   */
  @Override
  public FrontdoorDao getFrontdoorDao() {
    if (_frontdoorDao != null) {
      return _frontdoorDao;
    } else {
      synchronized(this) {
        if(_frontdoorDao == null) {
          _frontdoorDao = new FrontdoorDaoImpl(this);
        }
        return _frontdoorDao;
      }
    }
  }

  /**
   * Same pattern; the first call pays for construction and later calls only do a volatile read.
   */
  @Override
  public TutorialDao getTutorialDao() {
    if (_tutorialDao != null) {
      return _tutorialDao;
    } else {
      synchronized(this) {
        if(_tutorialDao == null) {
          _tutorialDao = new TutorialDaoImpl(this);
        }
        return _tutorialDao;
      }
    }
  }

  /**
   * Same pattern: the lock is taken only while _userDao is still null, and afterwards the cached
   * instance is returned without locking.
   */
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * The field name and getter name differ here, which matters when searching for where this DAO is
   * cached.
   */
  @Override
  public RegisterDataDao getRegisterDataDao() {
    if (_registerDataStepsDao != null) {
      return _registerDataStepsDao;
    } else {
      synchronized(this) {
        if(_registerDataStepsDao == null) {
          // Fills the field with a RegisterDataDaoImpl, which serves the register_data_steps table
          // the field name refers to.
          _registerDataStepsDao = new RegisterDataDaoImpl(this);
        }
        return _registerDataStepsDao;
      }
    }
  }

  /**
   * Same pattern; a BankListDaoImpl is created on first use and cached for every later caller.
   */
  @Override
  public BankListDao getBankListDao() {
    if (_bankListDao != null) {
      return _bankListDao;
    } else {
      synchronized(this) {
        if(_bankListDao == null) {
          _bankListDao = new BankListDaoImpl(this);
        }
        return _bankListDao;
      }
    }
  }

  /**
   * Same pattern; OthersBanksDaoImpl is constructed lazily, so a caller that never requests it
   * never builds it.
   */
  @Override
  public OthersBanksDao getOthersBanksDao() {
    if (_othersBanksDao != null) {
      return _othersBanksDao;
    } else {
      synchronized(this) {
        if(_othersBanksDao == null) {
          _othersBanksDao = new OthersBanksDaoImpl(this);
        }
        return _othersBanksDao;
      }
    }
  }

  /**
   * Returns the instance cached in _favouriteAccountSuperDao, building it under the lock only on
   * first use.
   */
  @Override
  public FavouriteSuperDao getFavouriteSuperDao() {
    if (_favouriteAccountSuperDao != null) {
      return _favouriteAccountSuperDao;
    } else {
      synchronized(this) {
        if(_favouriteAccountSuperDao == null) {
          _favouriteAccountSuperDao = new FavouriteSuperDaoImpl(this);
        }
        return _favouriteAccountSuperDao;
      }
    }
  }

  /**
   * Same pattern; the FavouriteOtherBanksDaoImpl is built at most once per database object.
   */
  @Override
  public FavouriteOtherBanksDao getFavouriteOtherBanksDao() {
    if (_favouriteOtherBanksDao != null) {
      return _favouriteOtherBanksDao;
    } else {
      synchronized(this) {
        if(_favouriteOtherBanksDao == null) {
          _favouriteOtherBanksDao = new FavouriteOtherBanksDaoImpl(this);
        }
        return _favouriteOtherBanksDao;
      }
    }
  }

  /**
   * Returns the instance cached in _cardDao, building a CardListDaoImpl under the lock only on
   * first use.
   */
  @Override
  public CardListDao getCardListDao() {
    if (_cardDao != null) {
      return _cardDao;
    } else {
      synchronized(this) {
        if(_cardDao == null) {
          _cardDao = new CardListDaoImpl(this);
        }
        return _cardDao;
      }
    }
  }

  /**
   * Same lazy pattern; concurrent first calls still yield one shared instance.
   */
  @Override
  public PhoneContactFavouriteDao getPhoneContactFavouriteDao() {
    if (_phoneContactFavouriteDao != null) {
      return _phoneContactFavouriteDao;
    } else {
      synchronized(this) {
        if(_phoneContactFavouriteDao == null) {
          // Builds a PhoneContactFavouriteDaoImpl once and keeps it in the field.
          _phoneContactFavouriteDao = new PhoneContactFavouriteDaoImpl(this);
        }
        return _phoneContactFavouriteDao;
      }
    }
  }

  /**
   * Same pattern; UniqueTicketFavouritesDaoImpl is built under the lock only on first use.
   */
  @Override
  public UniqueTicketFavouritesDao getUniqueTicketFavouritesDao() {
    if (_uniqueTicketFavouritesDao != null) {
      return _uniqueTicketFavouritesDao;
    } else {
      synchronized(this) {
        if(_uniqueTicketFavouritesDao == null) {
          _uniqueTicketFavouritesDao = new UniqueTicketFavouritesDaoImpl(this);
        }
        return _uniqueTicketFavouritesDao;
      }
    }
  }

  /**
   * Last getter, same double-checked pattern.
   */
  @Override
  public PasswordDao getPasswordDao() {
    if (_passwordDao != null) {
      return _passwordDao;
    } else {
      synchronized(this) {
        if(_passwordDao == null) {
          // Builds a PasswordDaoImpl once and keeps it in the field.
          _passwordDao = new PasswordDaoImpl(this);
        }
        return _passwordDao;
      }
    }
  }
}
