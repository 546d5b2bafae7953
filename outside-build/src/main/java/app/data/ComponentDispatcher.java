/*
 * Each instance carries one fixed int, and every interface method that has more than one outcome
 * switches on it, so one class serves as many small callbacks. create builds components such as
 * HeartBeatController from a container. apply turns a SQLiteDatabase, Cursor, Throwable or record
 * into a result, and the remaining methods return constants or forward. The same number means
 * unrelated work in different methods: 2 builds a HeartBeatController in create but runs the
 * transport-context query in apply. That query hands its cursor to a second instance built with 6,
 * which maps the rows. apply casts its argument to the type its branch expects, so a mismatched
 * pairing fails with ClassCastException.
 */
package app.data;

import app.tasks.PendingTask;
import app.tasks.TaskCallback;
import app.tasks.TaskContinuation;
import app.tasks.TaskHandle;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import com.google.android.gms.tasks.Tasks;

import app.events.AppEvent;
import app.events.EventListener;
import app.heartbeat.HeartBeatConsumer;
import app.heartbeat.HeartBeatController;

import app.core.AppInstance;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import app.storage.EventDatabase;
import app.storage.StoreFunction;

import app.components.ComponentCreator;
import app.components.ComponentSource;
import app.components.RegistrarProcessor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.serialization.ConfigObserver;

import app.common.EncoderHolder;

import app.records.EventRecord;

import app.reports.ReportEncoders;

import app.dialogs.FailureListener;

import app.transport.PayloadTransformer;
import app.transport.ScheduleCallback;

import app.platform.EntryRegistry;
import app.platform.PlatformCallback;
import app.platform.PlatformEntry;
import app.platform.PlatformInfo;

import app.sync.SyncTimeoutException;
import app.context.ContextEntry;
import app.priority.PriorityMapper;
import app.encoding.BinaryEncoder;
import app.logging.LogEvent;
import app.updates.FetchResult;

import app.concurrent.VideoControllerLock;

public final class ComponentDispatcher implements ComponentCreator, ScheduleCallback, StoreFunction, FailureListener, PlatformCallback, RegistrarProcessor, EventListener, PayloadTransformer, TaskContinuation, TaskCallback {
    /**
     * Set once in the constructor and final, so one instance always takes the same branch in every
     * method.
     */
    public final int type;

    @Override
    public final PendingTask continueWith(Object obj) {
        FetchResult result = (FetchResult) obj;
        // Returns an already-completed task with a null result, whatever fetch result is passed
        // in.
        return Tasks.forResult(null);
    }

    @Override
    public final Object resolve(TaskHandle task) {
        // Returns the same boxed Integer for any task.
        return 403;
    }

    @Override
    public final Object create(ComponentSource container) {
        // Numbers 0 to 5 pick a fixed component, and any other number, negatives included, falls
        // to the remote config registrar in default.
        switch (this.type) {
            case 0:
                return AbtRegistrar.a(container);
            case 1:
                return TransportRegistrar.a(container);
            case 2:
                // Case 2 reads the context, the app key, every HeartBeatConsumer in the set and a
                // PlatformInfo provider from the container, and passes them to HeartBeatController
                // in that order.
                Context context = (Context) container.get(Context.class);
                String key = ((AppInstance) container.get(AppInstance.class)).getKey();
                Set consumers = container.getSet(HeartBeatConsumer.class);
                AppEvent provider = container.getProvider(PlatformInfo.class);
                return new HeartBeatController(context, key, consumers, provider);
            case 3:
                return FirebaseInstallationsRegistrar.a(container);
            case 4:
                return FirebaseMessagingRegistrar.a(container);
            case 5:
                Set entries = container.getSet(PlatformEntry.class);
                // Lazily creates the shared registry.
                EntryRegistry registry = EntryRegistry.instance;
                if (registry == null) {
                    synchronized (EntryRegistry.class) {
                        // The second read inside the lock covers another thread that stored a
                        // registry between the first check and taking the lock, so a second
                        // registry is not created over it.
                        registry = EntryRegistry.instance;
                        if (registry == null) {
                            registry = new EntryRegistry(0);
                            EntryRegistry.instance = registry;
                        }
                    }
                }
                // The PlatformInfo gets the full PlatformEntry set and the shared registry.
                return new PlatformInfo(entries, registry);
            default:
                return RemoteConfigRegistrar.a(container);
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Index of the priority column in the case 2 query (_id 0, backend_name 1, priority 2,
        // extras 3), which case 6 reads.
        final int priorityColumn = 2;
        switch (this.type) {
            case 2:
                SQLiteDatabase database = (SQLiteDatabase) obj;
                // Selects each transport context that has at least one event; distinct drops the
                // repeats the join yields when a context has several events. withCursor passes the
                // cursor to a type 6 instance, which builds the list.
                return (List) EventDatabase.withCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new ComponentDispatcher(6));
            case 3:
                Throwable cause = (Throwable) obj;
                // Wraps the cause so callers get a SyncTimeoutException and can still reach the
                // original failure through getCause.
                throw new SyncTimeoutException("Timed out while trying to open db.", cause);
            case 4:
                Cursor cursor = (Cursor) obj;
                // Reads column 0 of the first row, or 0 when there are no rows, so an empty result
                // and a stored zero return the same value.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
            case 5:
                throw new SyncTimeoutException("Timed out while trying to acquire the lock.", (Throwable) obj);
            case 6:
                Cursor contextCursor = (Cursor) obj;
                ArrayList entries = new ArrayList();
                while (contextCursor.moveToNext()) {
                    VideoControllerLock builder = ContextEntry.builder();
                    builder.setName(contextCursor.getString(1));
                    // The stored priority int is mapped through PriorityMapper.fromValue before it
                    // reaches the builder.
                    builder.setPriority(PriorityMapper.fromValue(contextCursor.getInt(priorityColumn)));
                    String extras = contextCursor.getString(3);
                    // Extras are stored as Base64 text and decoded back to bytes; a null column
                    // stays null instead of becoming an empty array.
                    builder.extras = extras == null ? null : Base64.decode(extras, Base64.DEFAULT);
                    entries.add(builder.build());
                }
                return entries;
            case 7:
                // True when the query returned any row; the cursor position is left unchanged.
                return Boolean.valueOf(((Cursor) obj).getCount() > 0);
            case 8:
                // Advances the cursor and returns true only if another row exists.
                return Boolean.valueOf(((Cursor) obj).moveToNext());
            case 9:
                Cursor blobCursor = (Cursor) obj;
                ArrayList chunks = new ArrayList();
                int totalLength = 0;
                // The first pass collects every blob and sums their lengths, so the result can be
                // allocated once at the exact size.
                while (blobCursor.moveToNext()) {
                    byte[] blob = blobCursor.getBlob(0);
                    chunks.add(blob);
                    totalLength = blob.length + totalLength;
                }
                byte[] merged = new byte[totalLength];
                int offset = 0;
                // The second pass copies each blob in row order at a running offset. For example,
                // blobs of 3 and 5 bytes give an 8-byte array with the second blob starting at
                // offset 3. With no rows the result is an empty array.
                for (int index = 0; index < chunks.size(); index++) {
                    byte[] chunk = (byte[]) chunks.get(index);
                    System.arraycopy(chunk, 0, merged, offset, chunk.length);
                    offset += chunk.length;
                }
                return merged;
            case 10:
                Cursor idCursor = (Cursor) obj;
                // Unlike case 4, a missing row gives null instead of 0, so callers can tell
                // absence from a stored zero.
                Long id = idCursor.moveToNext() ? Long.valueOf(idCursor.getLong(0)) : null;
                return id;
            case 26:
                EventRecord record = (EventRecord) obj;
                ConfigObserver jsonEncoder = ReportEncoders.jsonEncoder;
                StringWriter writer = new StringWriter();
                try {
                    jsonEncoder.encode(record, writer);
                } catch (IOException unused) {
                }
                // The JSON text in the writer is returned as UTF-8 bytes.
                return writer.toString().getBytes(Charset.forName("UTF-8"));
            default:
                LogEvent event = (LogEvent) obj;
                // The getClass calls throw NullPointerException when the event or the shared
                // encoder is null, before any encoding starts.
                event.getClass();
                BinaryEncoder encoder = EncoderHolder.encoder;
                encoder.getClass();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                try {
                    encoder.encode(event, outputStream);
                } catch (IOException unused) {
                }
                return outputStream.toByteArray();
        }
    }

    @Override
    public final List collectComponents(ComponentRegistrar registrar) {
        // Forwards to the registrar and returns its list as given.
        return registrar.getComponents();
    }

    @Override
    public final void onFailure(Exception error) {
    }

    @Override
    public final void onEvent(AppEvent event) {
    }

    public ComponentDispatcher(int type) {
        this.type = type;
    }
}
