/*
 * Reads and writes card-reader settings in one private SharedPreferences file. Writes use apply,
 * so they take effect in memory at once and reach disk in the background. Getters fall back to
 * fixed defaults when a key is missing, and enum values are stored by name and read back with
 * valueOf.
 */
package com.fenvevo.merchant;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvevo.merchant.Models.ManchesterPreferences;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.ReaderType;

/**
 * The merchant library's settings, kept in their own SharedPreferences file.
 */
public class UserPreferences {
    private static final String PREFS_NAME = "merchant_preferences";
    private static final String KEY_READER_TYPE = "reader_type";
    /**
     * Used as a prefix: the reader type is appended, so one name is stored per reader type.
     */
    private static final String KEY_BT_NAME = "pinplus_bt_name_";
    private static final String KEY_AIR_ADDRESS = "pinplus_air_bt_smart_address";
    private static final String KEY_GMX_ADDRESS = "pinplus_gmx_bt_smart_address";
    private static final String KEY_IS_WUBLE = "pinplus_is_wuble_reader";
    private static final String KEY_IS_PIN_CSR = "pinplus_is_pin_csr_reader";
    private static final String KEY_IS_PIN_LITE = "pinplus_is_pin_lite_reader";
    private static final String KEY_GMX_CONNECTION_MODE = "pinplus_gmx_connection_mode";
    private static final String KEY_TX_DIVIDER = "manchester_tx_divider";
    private static final String KEY_USE_VOICE_REC = "manchester_use_voice_rec";
    private static final String KEY_LEAVE_PROTECTED_MODE = "leave_protected_mode_command";
    private static final String KEY_WAKE_UP_BT_SMART = "wake_up_pinplus_bt_smart_reader";
    /**
     * Prefix for per-feature flags; the feature name is appended, and a feature never stored reads
     * as disabled.
     */
    private static final String KEY_FEATURE = "feature_";
    private static final String KEY_BT_BROKEN = "bt_broken";

    private final SharedPreferences mPreferences;

    public UserPreferences(Context context) {
        mPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null until a reader type has been chosen.
     */
    public ReaderType getReaderType() {
        String name = mPreferences.getString(KEY_READER_TYPE, null);
        // valueOf throws IllegalArgumentException if a stored name matches no ReaderType constant.
        return name == null ? null : ReaderType.valueOf(name);
    }

    public void setReaderType(ReaderType readerType) {
        // Storing null removes the key, so passing null makes getReaderType return null again.
        mPreferences.edit().putString(KEY_READER_TYPE, readerType == null ? null : readerType.name()).apply();
    }

    /**
     * The Bluetooth name of the reader last paired for the given type, or null.
     */
    public String getPinPlusBluetoothDeviceName(ReaderType readerType) {
        // The concatenation uses the enum's toString, and the setter builds the key the same way,
        // so the two keep using the same key.
        return mPreferences.getString(KEY_BT_NAME + readerType, null);
    }

    public String getPinPlusAirBtSmartAddress() {
        return mPreferences.getString(KEY_AIR_ADDRESS, null);
    }

    public void setPinPlusAirBtSmartAddress(String address) {
        mPreferences.edit().putString(KEY_AIR_ADDRESS, address).apply();
    }

    public String getPinPlusGmxBtSmartAddress() {
        return mPreferences.getString(KEY_GMX_ADDRESS, null);
    }

    public void setPinPlusGmxBtSmartAddress(String address) {
        mPreferences.edit().putString(KEY_GMX_ADDRESS, address).apply();
    }

    public void setPinPlusGmxConnectionMode(ConnectionMode connectionMode) {
        // A null mode throws NullPointerException here, unlike setReaderType, which accepts null.
        mPreferences.edit().putString(KEY_GMX_CONNECTION_MODE, connectionMode.name()).apply();
    }

    public void setPinPlusBluetoothDeviceName(ReaderType readerType, String name) {
        mPreferences.edit().putString(KEY_BT_NAME + readerType, name).apply();
    }

    public boolean getPinPlusIsWubleReader() {
        return mPreferences.getBoolean(KEY_IS_WUBLE, false);
    }

    public boolean getPinPlusIsPinCSRReader() {
        return mPreferences.getBoolean(KEY_IS_PIN_CSR, false);
    }

    public boolean getPinPlusIsPinLiteReader() {
        return mPreferences.getBoolean(KEY_IS_PIN_LITE, false);
    }

    /**
     * Cable (audio jack) unless Bluetooth Smart has been stored.
     */
    public ConnectionMode getPinPlusGmxConnectionMode() {
        // The default is given in stored-name form, so a missing key yields CABLE; a stored name
        // that matches no constant makes valueOf throw.
        return ConnectionMode.valueOf(mPreferences.getString(KEY_GMX_CONNECTION_MODE, ConnectionMode.CABLE.name()));
    }

    public ManchesterPreferences getManchesterPreferences() {
        // Without stored values the divider is 1 and voice recognition is off.
        return new ManchesterPreferences(mPreferences.getInt(KEY_TX_DIVIDER, 1), mPreferences.getBoolean(KEY_USE_VOICE_REC, false));
    }

    public String getLeaveProtectedModeCommand() {
        return mPreferences.getString(KEY_LEAVE_PROTECTED_MODE, null);
    }

    public void setLeaveProtectedModeCommand(String command) {
        mPreferences.edit().putString(KEY_LEAVE_PROTECTED_MODE, command).apply();
    }

    public boolean isWakeUpPinPlusBtSmartReader() {
        // Unlike the other flags this one defaults to true, so wake-up stays on until false is
        // stored.
        return mPreferences.getBoolean(KEY_WAKE_UP_BT_SMART, true);
    }

    public boolean isFeatureEnabled(String feature) {
        // With the feature "x" the key read is "feature_x".
        return mPreferences.getBoolean(KEY_FEATURE + feature, false);
    }

    public boolean isBTBroken() {
        return mPreferences.getBoolean(KEY_BT_BROKEN, false);
    }
}
