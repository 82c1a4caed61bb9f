/*
 * Saves camera frames as image files on a background I/O executor and uploads saved frames,
 * keeping failed uploads in a retry directory for a later pass. capture and direct write through
 * FrameUtils.capture using the scan options' frame characteristics, while the two ToInternal
 * methods compute a file name and go through writeToInternal. upload submits one
 * FrameUploadCallable per file, and when a status comes back unsuccessful it copies the file into
 * the retry directory with its list index appended to the name, then deletes the original. retry
 * later groups those copies by the part of the name before the first underscore, parses the index
 * back from the last underscore-separated part, and deletes each uploaded file whose status is
 * successful. Both upload paths return null when the SDK reports the network as offline.
 */
package com.microblink;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.microblink.core.internal.CollectionUtils;
import com.microblink.core.internal.ExecutorSupplier;
import com.microblink.core.internal.IOUtils;
import com.microblink.core.internal.StringUtils;
import com.microblink.core.internal.Timberland;
import com.microblink.internal.Bitmaps;
import com.microblink.internal.FrameUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Scheduling failures are logged and turned into a null return rather than thrown, and each
 * background step logs its own errors and yields a null file or status instead of failing the
 * whole batch.
 */
public final class FrameUploadRepository {

    @NonNull
    public final Context context;

    public FrameUploadRepository( @NonNull Context context ) {
        // Only the application context is kept, not the one passed in; a null context fails here
        // with NullPointerException.
        this.context = Objects.requireNonNull( context ).getApplicationContext();
    }

    /**
     * Groups the files in the retry directory by the part of their name before the first
     * underscore. For example, "abc_0.jpg" and "abc_2.jpg" both land under key "abc". A name with
     * no underscore is keyed by the whole name, extension included. A name that starts with an
     * underscore gives an empty key and is skipped. A missing or empty directory yields an empty
     * map.
     */
    private Map<String, List<File>> filesToRetry() {

        Map<String, List<File>> fileMap = new HashMap<>();

        // listFiles returns null when the directory does not exist or cannot be read, which the
        // null check turns into an empty result.
        File[] files = FrameUtils.retryDirectory( context ).listFiles();
        if( files != null && files.length > 0 ) {
            for( File file : files ) {
                String name = file.getName().split( "_" )[0];
                if( !StringUtils.isNullOrEmpty( name ) ) {
                    // The first file for a key starts a new list, and later files with the same
                    // key are appended to it, so one map entry holds every frame of one id.
                    if( fileMap.containsKey( name ) ) {
                        fileMap.get( name ).add( file );
                    } else {
                        fileMap.put( name, CollectionUtils.newArrayList( file ) );
                    }
                }
            }
        }

        return fileMap;

    }

    /**
     * Writes the bitmap to internal storage under the given name on the I/O executor. If
     * FrameUtils.internal throws, the callable logs the error and returns null, so the task
     * succeeds with a null file rather than failing. The method itself returns null only when
     * submitting the work throws.
     */
    @Nullable
    private Task<File> writeToInternal( @NonNull final Bitmap bitmap, @NonNull final String fileName ) {

        try {

            // The bitmap is read on the executor thread after this method returns, so the caller
            // must keep it valid until the task completes.
            return Tasks.call( ExecutorSupplier.getInstance()
                                               .io(), new Callable<File>() {
                @Override
                public File call() {

                    try {

                        return FrameUtils.internal( context, fileName, bitmap );

                    } catch( Exception e ) {

                        // Swallowing the error here means the failure listener below never sees
                        // errors from the write itself.
                        Timberland.e( e );
                        return null;

                    }

                }

            } )
                                .addOnFailureListener( new OnFailureListener() {
                                    @Override
                                    public void onFailure( @NonNull Exception e ) {
                                        Timberland.e( e );
                                    }
                                } );

        } catch( Exception e ) {

            Timberland.e( e );
            return null;

        }

    }

    /**
     * The file name is built from the receipt id, the suffix "captured", the extension of the
     * options' frame characteristics, the bitmap's width and height, and the score. The file is
     * written under "/microblink/captured". The work runs on the I/O executor, and the caller's
     * bitmap is encoded directly, so it must stay valid until the task finishes.
     */
    @Nullable
    public Task<File> capture( @NonNull final ScanOptions options, @NonNull final Bitmap bitmap, @NonNull final String receiptId, final int score ) {

        try {

            return Tasks.call( ExecutorSupplier.getInstance()
                                               .io(), new Callable<File>() {
                @Override
                public File call() {

                    try {

                        FrameCharacteristics frameCharacteristics = options.frameCharacteristics();

                        // The width and height are read on the background thread, at the time the
                        // task runs, not when capture is called.
                        final String name = FrameUtils.fileName( /* prefix */ receiptId, /* suffix */ "captured", /* extension */ frameCharacteristics.toExtension(), /* width */ bitmap.getWidth(), /* height */ bitmap.getHeight(), /* score */ score );

                        return FrameUtils.capture( /* context */ context, /* file name */ name, /* directory */ "/microblink/captured", /* bitmap */ bitmap, /* frame characteristics */ frameCharacteristics );

                    } catch( Exception | Error e ) {

                        // Both Exception and Error are caught, so even an OutOfMemoryError while
                        // encoding completes the task with a null file. No failure listener is
                        // attached on this path.
                        Timberland.e( e );
                        return null;

                    }

                }
            } );

        } catch( Exception e ) {

            Timberland.e( e );
            return null;

        }

    }

    /**
     * Unlike capture, the name is computed on the calling thread from the bitmap's current size,
     * and no scan options are used. It returns null when scheduling fails.
     */
    @Nullable
    public Task<File> captureToInternal( @NonNull Bitmap bitmap, @NonNull String receiptId, final int score ) {
        return writeToInternal( bitmap, FrameUtils.capturedInternalFileName( /* prefix */ receiptId, /* width */ bitmap.getWidth(), /* height */ bitmap.getHeight(), /* score */ score ) );
    }

    /**
     * Same naming and directory as capture but with the suffix "direct". It encodes an immutable
     * copy made by Bitmaps.copy instead of the caller's bitmap, catches only Exception, and logs
     * task failures through a listener.
     */
    @Nullable
    public Task<File> direct( @NonNull final ScanOptions options, @NonNull final Bitmap bitmap, @NonNull final String receiptId, final int score ) {

        try {

            return Tasks.call( ExecutorSupplier.getInstance()
                                               .io(), new Callable<File>() {
                @Override
                public File call() {

                    try {

                        FrameCharacteristics frameCharacteristics = options.frameCharacteristics();

                        final String name = FrameUtils.fileName( /* prefix */ receiptId, /* suffix */ "direct", /* extension */ frameCharacteristics.toExtension(), /* width */ bitmap.getWidth(), /* height */ bitmap.getHeight(), /* score */ score );

                        // The copy is taken inside the task, so the caller's bitmap still has to
                        // be intact when the task starts running.
                        Bitmap cropped = Bitmaps.copy( bitmap, /* mutable */ false );

                        return FrameUtils.capture( /* context */ context, /* file name */ name, /* directory */ "/microblink/captured", /* bitmap */ cropped, /* frame characteristics */ frameCharacteristics );

                    } catch( Exception e ) {

                        Timberland.e( e );
                        return null;

                    }

                }
            } )
                                .addOnFailureListener( new OnFailureListener() {
                                    @Override
                                    public void onFailure( @NonNull Exception e ) {
                                        Timberland.e( e );
                                    }
                                } );

        } catch( Exception e ) {

            Timberland.e( e );
            return null;

        }

    }

    /**
     * Internal-storage variant of direct. The name comes from FrameUtils.directInternalFileName,
     * and the write goes through writeToInternal.
     */
    @Nullable
    public Task<File> directToInternal( @NonNull Bitmap bitmap, @NonNull String receiptId, final int score ) {
        return writeToInternal( bitmap, FrameUtils.directInternalFileName( /* prefix */ receiptId, /* width */ bitmap.getWidth(), /* height */ bitmap.getHeight(), /* score */ score ) );
    }

    /**
     * Re-uploads the frames left in the retry directory. It returns null when offline, when there
     * are no retry files, or when an exception escapes the loop. Otherwise it returns one task per
     * file whose index could be parsed, which may be an empty list.
     */
    @Nullable
    public List<Task<FrameUploadStatus>> retry() {

        if( BlinkReceiptSdk.networkOffline() ) {
            Timberland.w( "Network is offline!" );
            return null;
        }

        try {

            Map<String, List<File>> frames = filesToRetry();

            if( !CollectionUtils.isNullOrEmpty( frames ) ) {

                Executor executor = ExecutorSupplier.getInstance()
                                                    .io();
                List<Task<FrameUploadStatus>> tasks = CollectionUtils.newArrayList();

                for( Map.Entry<String, List<File>> entry : frames.entrySet() ) {

                    List<File> subList = entry.getValue();
                    if( !CollectionUtils.isNullOrEmpty( subList ) ) {

                        final String id = entry.getKey();

                        // FileMapper, created with the group id, turns the group's array into the
                        // list of files that are uploaded. A null or empty result skips the whole
                        // group.
                        List<File> files = new FileMapper( id ).transform( subList.toArray( new File[subList.size()] ) );

                        if( !CollectionUtils.isNullOrEmpty( files ) ) {

                            for( File file : files ) {

                                try {

                                    // The index is the last underscore-separated part of the name
                                    // without its extension. For example, "abc_3.jpg" becomes
                                    // "abc_3", then ["abc", "3"], giving index 3. A non-numeric
                                    // last part throws NumberFormatException, which is logged at
                                    // the catch below, and that file is skipped for this pass.
                                    String[] split = IOUtils.fileNameWithoutExtension( file )
                                                            .split( "_" );

                                    int index;
                                    if( (split != null) && (split.length > 0) ) {
                                        index = Integer.parseInt( split[split.length - 1] );
                                    } else {
                                        index = -1;
                                    }

                                    // A parsed index of -1 is skipped the same way as a missing
                                    // one.
                                    if( index != -1 ) {

                                        // The group key becomes the upload's id, so retried frames
                                        // are sent under the same prefix they were grouped by.
                                        tasks.add( Tasks.call( executor, new FrameUploadCallable( new FrameUpload( file, index, id ) ) )
                                                        .addOnFailureListener( new OnFailureListener() {
                                                            @Override
                                                            public void onFailure( @NonNull Exception e ) {
                                                                Timberland.e( e );
                                                            }
                                                        } )
                                                        .continueWith( new Continuation<FrameUploadStatus, FrameUploadStatus>() {
                                                            @Override
                                                            public FrameUploadStatus then( @NonNull Task<FrameUploadStatus> task ) {

                                                                try {

                                                                    // getResult throws if the upload task failed. The
                                                                    // catch then returns a null status, and the file
                                                                    // stays on disk for the next retry.
                                                                    FrameUploadStatus status = task.getResult();
                                                                    if( status != null ) {

                                                                        File file = status.data()
                                                                                          .file();
                                                                        // Only a successful upload deletes the file; an
                                                                        // unsuccessful status leaves it in place to be
                                                                        // retried again.
                                                                        if( status.successful() ) {
                                                                            file.delete();
                                                                        }

                                                                    }
                                                                    return status;

                                                                } catch( Exception e ) {

                                                                    Timberland.e( e );
                                                                    return null;

                                                                }

                                                            }
                                                        } ) );

                                    }

                                } catch( Exception e ) {
                                    Timberland.e( e );
                                }

                            }

                        }

                    }

                }

                return tasks;

            }

            return null;

        } catch( Exception e ) {

            Timberland.e( e );
            return null;

        }


    }

    /**
     * Uploads the given files under receiptId, using each file's position in the list as its
     * index. It returns null when offline or when the list is null or empty. An exception while
     * queuing one file is logged, and the remaining files are still queued.
     */
    @Nullable
    public List<Task<FrameUploadStatus>> upload( @NonNull String receiptId, @NonNull final List<File> files ) {

        if( BlinkReceiptSdk.networkOffline() ) {
            Timberland.w( "Network is offline!" );
            return null;
        }

        List<Task<FrameUploadStatus>> tasks = null;

        try {

            if( !CollectionUtils.isNullOrEmpty( files ) ) {

                tasks = CollectionUtils.newArrayList();
                final Executor executor = ExecutorSupplier.getInstance()
                                                          .io();
                final String prefix = receiptId;

                for( int i = 0; i < files.size(); i++ ) {

                    final File file;

                    try {

                        file = files.get( i );

                        // The list position is the frame index. For files [a, b], a is sent as
                        // index 0 and b as index 1. The same index is written into the retry file
                        // name so that retry can parse it back.
                        final int index = i;
                        tasks.add( Tasks.call( executor, new FrameUploadCallable( new FrameUpload( file, index, prefix ) ) )
                                        .addOnFailureListener( new OnFailureListener() {
                                            @Override
                                            public void onFailure( @NonNull Exception e ) {
                                                Timberland.e( e );
                                            }
                                        } )
                                        .continueWith( new Continuation<FrameUploadStatus, FrameUploadStatus>() {
                                            @Override
                                            public FrameUploadStatus then( @NonNull Task<FrameUploadStatus> task ) {

                                                try {

                                                    FrameUploadStatus status = task.getResult();
                                                    if( status != null ) {

                                                        FrameUpload frameUpload = status.data();
                                                        File file = frameUpload.file();

                                                        // On an unsuccessful status the file is copied into
                                                        // the retry directory under a name with the index
                                                        // appended by IOUtils.appendIndexToFileName. mkdirs
                                                        // returns false when the directory already exists,
                                                        // which is why its result is ignored.
                                                        if( !status.successful() ) {
                                                            File retries = FrameUtils.retryDirectory( context );
                                                            //noinspection ResultOfMethodCallIgnored
                                                            retries.mkdirs();
                                                            File retry = new File( retries.getAbsolutePath(), IOUtils.appendIndexToFileName( file, frameUpload.index() ) );

                                                            IOUtils.copy( file, retry );

                                                        }

                                                        // The original is deleted whether the upload
                                                        // succeeded or not. After a failure, the retry copy
                                                        // is the only one left. If the copy throws, the
                                                        // catch returns null before this delete runs, so the
                                                        // original is kept.
                                                        file.delete();

                                                    }

                                                    return status;

                                                } catch( Exception e ) {

                                                    Timberland.e( e );
                                                    return null;

                                                }

                                            }
                                        } ) );

                    } catch( Exception e ) {
                        Timberland.e( e );
                    }

                }

            }

        } catch( Exception e ) {

            Timberland.e( e );

        }

        // This is still null when the file list was null or empty, or when the setup before the
        // loop threw.
        return tasks;

    }

}
