package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import com.google.ads.mediation.pangle.R;

import g.e_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Discovers the {@link AddClockScreen} classes named in a metadata bundle and initializes
 * them together with their dependencies.
 */
public final class AppInitializer {

  /**
   * volatile lets other threads see a fully built instance once the unlocked null check below
   * passes.
   */
  public static volatile AppInitializer sInstance;

  public static final Object LOCK = new Object();

  public final HashMap<Class<?>, Object> initialized;

  /**
   * Retrieves an instance of {@link AppInitializer}.
   *
   * @param context The context for initializing {@link AppInitializer}
   * @return Instance of {@link AppInitializer}
   */
  public static AppInitializer getInstance(Context context) {
    // The second check inside the lock keeps two racing callers from each building an instance.
    if (sInstance == null) {
      synchronized (LOCK) {
        if (sInstance == null) {
          sInstance = new AppInitializer(context);
        }
      }
    }
    return sInstance;
  }

  /**
   * Context is stored alongside the initialized/discovered initializers.
   */
  public final Context appContext;
  public final HashSet discovered;

  /**
   * Discovers {@link AddClockScreen} classes listed in the given metadata.
   *
   * @param metadata The metadata that contains the initializers.
   */
  public final void discoverInitializers(Bundle metadata) {
    // Only metadata entries whose value equals this string are taken, and their keys must be fully
    // qualified class names.
    String startupValue = appContext.getString(R.string.androidx_startup);
    if (metadata != null) {
      try {
        // One set is shared by every component started in this call, so cycles are caught across
        // the whole tree.
        HashSet initializing = new HashSet();
        Iterator keys = metadata.keySet().iterator();
        while (keys.hasNext()) {
          String key = (String) keys.next();
          String value = metadata.getString(key, null);
          if (startupValue.equals(value)) {
            Class<?> clazz = Class.forName(key);
            // Named classes that do not implement AddClockScreen are skipped without error.
            if (AddClockScreen.class.isAssignableFrom(clazz)) {
              discovered.add(clazz);
            }
          }
        }
        HashSet components = discovered;
        Iterator iterator = components.iterator();
        while (iterator.hasNext()) {
          Class component = (Class) iterator.next();
          initialize(component, initializing);
        }
      } catch (ClassNotFoundException exception) {
        throw new StartupException(exception);
      }
    }
  }

  /**
   * Get the state of an {@link AddClockScreen} dependency.
   *
   * @param component The {@link AddClockScreen} that needs to be looked up.
   * @param initializing A mutable set that encodes the initialization of
   *                  the current {@link AddClockScreen} tree.
   * @return The result of the call to {@link AddClockScreen#create(Context)}
   */
  public final Object initialize(Class component, HashSet initializing) {
    // When this is false no section is begun, yet endSection still runs in the finally block.
    boolean tracing = e_2.B();
    try {
      if (tracing) {
        Trace.beginSection(component.getSimpleName());
      }
      // Eagerly identify cycles so we don't get stuck in an infinite loop.
      if (initializing.contains(component)) {
        String message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
        throw new IllegalStateException(message);
      }
      Object result;
      if (!initialized.containsKey(component)) {
        // The component stays in this set until its create returns, so a dependency that leads
        // back to it is reported as a cycle.
        initializing.add(component);
        try {
          AddClockScreen initializer = (AddClockScreen)
              component.getDeclaredConstructor().newInstance();

          List dependencies = initializer.dependencies();

          if (!dependencies.isEmpty()) {
            for (Class dependency : (List<Class>) dependencies) {
              // This is just a performance optimization detail. We do not call
              // initialize() on the dependency if it has already been initialized.
              if (!initialized.containsKey(dependency)) {
                initialize(dependency, initializing);
              }
            }
          }
          result = initializer.create(appContext);
          initializing.remove(component);
          // Only successful results are cached, so create runs at most once per class for this
          // instance.
          initialized.put(component, result);
        } catch (Throwable throwable) {
          // Any failure, including a cycle found in a dependency, is wrapped here, so nested calls
          // wrap it again at each level.
          throw new StartupException(throwable);
        }
      } else {
        result = initialized.get(component);
      }
      return result;
    } finally {
      Trace.endSection();
    }
  }

  public AppInitializer(Context context) {
    // The application context is kept so the singleton does not hold on to an activity.
    appContext = context.getApplicationContext();
    discovered = new HashSet();
    initialized = new HashMap();
  }

}
