/*
 * Process-wide singleton behind a synchronized lookup. get either returns the cached object of a
 * class or builds it by reflection, resolving each constructor parameter through get again, so
 * dependencies are created on demand and then shared. inject applies the same lookup to every
 * @Inject field of a target. init has to run before anything needs the context, because get,
 * getUserPreferences and the ReaderLibManager lookup all read mContext.
 */
package com.fenvevo.merchant;

import android.content.Context;

import com.fenvevo.merchant.cardreader.ReaderLibManager;
import com.fenvevo.readerlib.model.ConnectionMode;
import com.fenvevo.readerlib.model.ReaderType;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Process-wide state of the merchant library: the application context, the event bus, the user
 * preferences and one shared instance per class. inject fills the @Inject fields of an object
 * from those shared instances, creating each one plainly through its @Inject or no-argument
 * constructor.
 */
public class CoreState {
    private static CoreState sInstance;
    private static final EventBus sBus = EventBus.getDefault();

    private Context mContext;
    private UserPreferences mUserPreferences;
    private final Map<Class<?>, Object> mObjects = new HashMap<>();

    /**
     * The method is synchronized, so concurrent first calls still yield a single CoreState.
     */
    public static synchronized CoreState Instance() {
        if (sInstance == null) {
            sInstance = new CoreState();
        }
        return sInstance;
    }

    /**
     * Keeps the application context, so later lookups never hold an activity.
     */
    public static void init(Context context) {
        // The given context is used only when getApplicationContext returns null. Calling init
        // again replaces the context, but objects already created keep the one they were built
        // with.
        Instance().mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static EventBus getBus() {
        return sBus;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Built once from whatever mContext holds at the first call and reused after that, so init
     * should come first.
     */
    public synchronized UserPreferences getUserPreferences() {
        if (mUserPreferences == null) {
            mUserPreferences = new UserPreferences(mContext);
        }
        return mUserPreferences;
    }

    /**
     * Returns the shared instance of the class, creating it on first use. The context, the
     * preferences and the ReaderLibManager of getInstance are served as they are.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> type) {
        // These checks compare the exact class, so a request for a subclass or interface of these
        // types falls through to the generic cache.
        if (type == Context.class) {
            return (T) mContext;
        }
        if (type == UserPreferences.class) {
            return (T) getUserPreferences();
        }
        if (type == ReaderLibManager.class) {
            // This result is never stored in mObjects; each request asks
            // ReaderLibManager.getInstance again with the current context.
            return (T) ReaderLibManager.getInstance(mContext);
        }
        // Java monitors are reentrant, so the recursive get calls made while creating constructor
        // arguments re-enter this method on the same thread. An object is cached only after its
        // constructor returns. For that reason the dependencies must not form a cycle, or the
        // recursion never ends.
        Object object = mObjects.get(type);
        if (object == null) {
            object = create(type);
            mObjects.put(type, object);
        }
        return (T) object;
    }

    private Object create(Class<?> type) {
        try {
            Constructor<?> constructor = null;
            // An @Inject constructor wins wherever it appears; otherwise the no-argument one is
            // taken. With an @Inject (Context) constructor and a no-argument one, the @Inject one
            // is used in either order. If several constructors carry @Inject, the last one in
            // getDeclaredConstructors order wins, and that order is unspecified.
            for (Constructor<?> c : type.getDeclaredConstructors()) {
                if (c.isAnnotationPresent(Inject.class) || (constructor == null && c.getParameterTypes().length == 0)) {
                    constructor = c;
                }
            }
            if (constructor == null) {
                throw new IllegalStateException("No injectable constructor in " + type.getName());
            }
            // This lets private and package-private constructors be invoked too.
            constructor.setAccessible(true);
            Class<?>[] parameterTypes = constructor.getParameterTypes();
            Object[] arguments = new Object[parameterTypes.length];
            for (int i = 0; i < parameterTypes.length; i++) {
                // Each argument is the shared instance of its parameter's declared type, created
                // first if needed.
                arguments[i] = get(parameterTypes[i]);
            }
            return constructor.newInstance(arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can not create " + type.getName(), e);
        }
    }

    /**
     * Sets every @Inject field of the target, declared in its class or a superclass.
     */
    public void inject(Object target) {
        // Walks up to, but not including, Object, so fields of every superclass are filled too. A
        // field typed by an interface fails in create, and one typed by an abstract class fails at
        // newInstance, since only the exact declared type is looked up.
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Inject.class)) {
                    try {
                        field.setAccessible(true);
                        field.set(target, get(field.getType()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException("Can not inject " + field, e);
                    }
                }
            }
        }
    }

    /**
     * These static shortcuts go through Instance() and getUserPreferences, so they also need init
     * to have run.
     */
    public static ReaderType getReaderType() {
        return Instance().getUserPreferences().getReaderType();
    }

    /**
     * An Air reader always talks over Bluetooth Smart; a GMX reader only when set to it.
     */
    public static boolean isBluetoothReaderSelected() {
        ReaderType readerType = getReaderType();
        // Short-circuit evaluation reads the connection mode only for the GMX type.
        return readerType == ReaderType.PINPLUS_AIR || (readerType == ReaderType.PINPLUS_GMX
                && Instance().getUserPreferences().getPinPlusGmxConnectionMode() == ConnectionMode.BLUETOOTH_SMART);
    }

    /**
     * True for either reader type, whatever the connection mode.
     */
    public static boolean isPinPlusSelected() {
        ReaderType readerType = getReaderType();
        return readerType == ReaderType.PINPLUS_AIR || readerType == ReaderType.PINPLUS_GMX;
    }

    public static boolean isWakeUpPinPlusBtSmartReader() {
        return Instance().getUserPreferences().isWakeUpPinPlusBtSmartReader();
    }
}
