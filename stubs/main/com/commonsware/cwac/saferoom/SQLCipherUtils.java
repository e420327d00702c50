// Stand-in for SafeRoom's SQLCipherUtils (com.commonsware.cwac:saferoom). SafeRoom is not served
// here, and SQLCipher's native library cannot load on the JVM. The stand-in factory opens every file
// plain, so an existing database file counts as already "encrypted" and is reported ENCRYPTED (an
// absent one DOES_NOT_EXIST): AppDatabase then never closes and "re-encrypts" what it just opened.
package com.commonsware.cwac.saferoom;

import android.content.Context;

public class SQLCipherUtils {

  public enum State {
    DOES_NOT_EXIST, UNENCRYPTED, ENCRYPTED
  }

  public static State getDatabaseState(Context context, String dbName) {
    return context.getDatabasePath(dbName).exists() ? State.ENCRYPTED : State.DOES_NOT_EXIST;
  }

  // Never reached while getDatabaseState reports no file UNENCRYPTED; there is nothing to encrypt.
  public static void encrypt(Context context, String dbName, char[] passphrase) {
  }
}
