/*
 * One class implements several library callback interfaces, and the kind number fixed at
 * construction picks which behavior each interface method runs. The static instances, kinds 1 to
 * 19, are the configured objects, so one object can serve as a data transport event store
 * Function, a version extractor, a Remote Config success continuation or an Intercom store
 * selector. Within apply, the transport-context query of kind 2 hands its cursor to the kind 6
 * instance, so those two work together, while the other kinds act alone on their argument. Kinds
 * share no mutable state, since kind is final and set once.
 */
package app.firebase.transport;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.AutoValue_TransportContext;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.perf.v1.PerfMetric;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import io.intercom.android.sdk.state.State;
import io.intercom.android.sdk.store.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared implementation of several library callback interfaces, selected by a kind number.
 */
public final class FirebaseFunctionSwitch implements TransportScheduleCallback, SQLiteEventStore.Function,
        LibraryVersionComponent.VersionExtractor, Transformer, SuccessContinuation, Store.Selector {
    /**
     * Picks the branch in apply, extract and then. Any kind without its own case falls to the
     * default branch, so kind 1 in apply and kind 13 in extract take the default.
     */
    public final int kind;

    /**
     * Kind 1 reaches the default branch of apply and serializes a PerfMetric with toByteArray.
     */
    public static final FirebaseFunctionSwitch perfMetricBytes = new FirebaseFunctionSwitch(1);
    public static final FirebaseFunctionSwitch transportContextQuery = new FirebaseFunctionSwitch(2);
    public static final FirebaseFunctionSwitch dbOpenTimeoutHandler = new FirebaseFunctionSwitch(3);
    public static final FirebaseFunctionSwitch firstLongOrZero = new FirebaseFunctionSwitch(4);
    public static final FirebaseFunctionSwitch lockTimeoutHandler = new FirebaseFunctionSwitch(5);
    /**
     * Kind 6 reads every remaining cursor row into a list of transport contexts and serves as the
     * cursor function for kind 2.
     */
    public static final FirebaseFunctionSwitch readTransportContexts = new FirebaseFunctionSwitch(6);
    public static final FirebaseFunctionSwitch firstLongOrNull = new FirebaseFunctionSwitch(7);
    public static final FirebaseFunctionSwitch hasNextRow = new FirebaseFunctionSwitch(8);
    public static final FirebaseFunctionSwitch concatBlobs = new FirebaseFunctionSwitch(9);
    /**
     * Kinds 10 to 13 are version extractors, and each calls a different static
     * FirebaseCommonRegistrar method on the Context, with kind 13 reached through the default
     * branch.
     */
    public static final FirebaseFunctionSwitch firstCommonExtractor = new FirebaseFunctionSwitch(10);
    public static final FirebaseFunctionSwitch secondCommonExtractor = new FirebaseFunctionSwitch(11);
    public static final FirebaseFunctionSwitch thirdCommonExtractor = new FirebaseFunctionSwitch(12);
    public static final FirebaseFunctionSwitch fourthCommonExtractor = new FirebaseFunctionSwitch(13);
    public static final FirebaseFunctionSwitch crashlyticsReportBytes = new FirebaseFunctionSwitch(14);
    /**
     * Kind 15 also takes the default branch of apply, so it behaves like kind 1.
     */
    public static final FirebaseFunctionSwitch perfMetricTransformer = new FirebaseFunctionSwitch(15);
    /**
     * Kinds 16 to 18 are success continuations for then, and kind 18 reaches the default branch.
     */
    public static final FirebaseFunctionSwitch remoteConfigContainerTask = new FirebaseFunctionSwitch(16);
    public static final FirebaseFunctionSwitch fetchResponseCustomTask = new FirebaseFunctionSwitch(17);
    public static final FirebaseFunctionSwitch fetchResponseTask = new FirebaseFunctionSwitch(18);
    /**
     * Kind 19 is the store selector, and transform reads programmaticCarouselState from the
     * Intercom State without checking kind.
     */
    public static final FirebaseFunctionSwitch programmaticCarouselSelector = new FirebaseFunctionSwitch(19);

    public FirebaseFunctionSwitch(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public Object apply(Object arg) {
        // Each case casts arg to the type its kind expects, so an argument of the wrong type
        // throws ClassCastException.
        switch (kind) {
            case 2: {
                final SQLiteDatabase db = (SQLiteDatabase) arg;
                final Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
                // The join with events keeps only contexts that have at least one event, and
                // distinct drops the repeat rows a context with several events would produce.
                // tryWithCursor gives the cursor to the kind 6 instance, which builds the list.
                return (List<TransportContext>) SQLiteEventStore.tryWithCursor(
                        db.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]),
                        (SQLiteEventStore.Function) readTransportContexts);
            }
            // Kinds 3 and 5 never return: each wraps the timeout cause in a
            // SynchronizationException and throws it.
            case 3: {
                final Throwable t = (Throwable) arg;
                final Encoding encoding2 = SQLiteEventStore.PROTOBUF_ENCODING;
                throw new SynchronizationException("Timed out while trying to open db.", t);
            }
            case 4: {
                final Cursor cursor = (Cursor) arg;
                final Encoding encoding3 = SQLiteEventStore.PROTOBUF_ENCODING;
                // Reads column 0 of the first row only. An empty result gives 0 here, while kind 7
                // gives null for the same case.
                final Long value = cursor.moveToNext() ? cursor.getLong(0) : 0L;
                return value;
            }
            case 5: {
                final Throwable t2 = (Throwable) arg;
                final Encoding encoding4 = SQLiteEventStore.PROTOBUF_ENCODING;
                throw new SynchronizationException("Timed out while trying to acquire the lock.", t2);
            }
            case 6: {
                final Cursor cursor = (Cursor) arg;
                final Encoding encoding5 = SQLiteEventStore.PROTOBUF_ENCODING;
                final ArrayList<TransportContext> list = new ArrayList<TransportContext>();
                // Column 0, the id, is skipped, so only backend name, priority and extras from
                // columns 1 to 3 go into each context.
                while (cursor.moveToNext()) {
                    final TransportContext.Builder contextBuilder = TransportContext.builder();
                    contextBuilder.setBackendName(cursor.getString(1));
                    // The stored int priority is turned back into a priority value through
                    // PriorityMapping.
                    contextBuilder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
                    final String string = cursor.getString(3);
                    AutoValue_TransportContext.Builder builder = (AutoValue_TransportContext.Builder) contextBuilder;
                    // Extras are kept as Base64 text and decoded with the default flags, and a
                    // null column leaves extras null rather than an empty array.
                    builder.extras = ((string == null) ? null : Base64.decode(string, 0));
                    list.add(builder.build());
                }
                return list;
            }
            case 7: {
                final Cursor cursor = (Cursor) arg;
                final Encoding encoding6 = SQLiteEventStore.PROTOBUF_ENCODING;
                final Long value2 = cursor.moveToNext() ? cursor.getLong(0) : null;
                return value2;
            }
            case 8: {
                final Cursor cursor = (Cursor) arg;
                // Reports whether the cursor had a row to move to, and it advances the cursor as a
                // side effect.
                return cursor.moveToNext();
            }
            case 9: {
                final Cursor cursor = (Cursor) arg;
                final Encoding encoding7 = SQLiteEventStore.PROTOBUF_ENCODING;
                final ArrayList<byte[]> list2 = new ArrayList<byte[]>();
                // The first pass sums the blob lengths so the result array is sized once. For
                // blobs of 3 and 5 bytes n becomes 8, the second loop copies them to offsets 0 and
                // 3, and the result holds them back to back in row order.
                int n = 0;
                while (cursor.moveToNext()) {
                    final byte[] blob = cursor.getBlob(0);
                    list2.add(blob);
                    n += blob.length;
                }
                final byte[] array = new byte[n];
                int index = 0;
                for (int i = 0; i < list2.size(); ++i) {
                    final byte[] array2 = list2.get(i);
                    System.arraycopy(array2, 0, array, index, array2.length);
                    index += array2.length;
                }
                return array;
            }
            case 14: {
                final CrashlyticsReport report = (CrashlyticsReport) arg;
                // Kind 14 passes the report to the static method a of
                // DataTransportCrashlyticsReportSender and returns its result.
                return DataTransportCrashlyticsReportSender.a(report);
            }
            default:
                // The default covers kinds 1 and 15 and any kind without a case above, so arg must
                // then be a PerfMetric.
                return ((PerfMetric) arg).toByteArray();
        }
    }

    @Override
    public void onSchedule(Exception ex) { }

    @Override
    public String extract(Object context) {
        // Kinds 10 to 12 call b, c and d of FirebaseCommonRegistrar, and every other kind,
        // including 13, calls a.
        switch (kind) {
            case 10:
                return FirebaseCommonRegistrar.b((Context) context);
            case 11:
                return FirebaseCommonRegistrar.c((Context) context);
            case 12:
                return FirebaseCommonRegistrar.d((Context) context);
            default:
                return FirebaseCommonRegistrar.a((Context) context);
        }
    }

    @Override
    public Task then(Object response) {
        // Kind 16 takes a ConfigContainer, while kind 17 and the default take a FetchResponse, so
        // the argument type must match the kind.
        switch (kind) {
            case 16:
                return FirebaseRemoteConfig.e((ConfigContainer) response);
            case 17:
                return FirebaseRemoteConfig.c((ConfigFetchHandler.FetchResponse) response);
            default:
                return FirebaseRemoteConfig.a((ConfigFetchHandler.FetchResponse) response);
        }
    }

    @Override
    public Object transform(Object state) {
        return ((State) state).programmaticCarouselState();
    }
}
