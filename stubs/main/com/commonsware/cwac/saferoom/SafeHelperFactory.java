// Stand-in for SafeRoom's SafeHelperFactory (com.commonsware.cwac:saferoom). SafeRoom is not served
// here, and SQLCipher's native library cannot load on the JVM, so this factory hands the open on to
// androidx.sqlite's plain framework helper and ignores the passphrase: the file is not encrypted.
package com.commonsware.cwac.saferoom;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SafeHelperFactory implements SupportSQLiteOpenHelper.Factory {

  public SafeHelperFactory(char[] passphrase) {
  }

  @Override
  public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
    return new FrameworkSQLiteOpenHelperFactory().create(configuration);
  }
}
