/*
 * Turns a map from each CloudDriveType to a string into auth headers with
 * CloudFileUtils.buildAuthHeaders, then passes them to the Function1 held in $callback. Both
 * classIds do identical work, and the callback's return value is discarded.
 */
package unnamed;

import com.code.domain.app.model.CloudDriveType;

import app.cloud.viewer.CloudFileUtils;

import java.util.EnumMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CloudDriveMapConsumer extends Lambda<Unit> implements Function1<EnumMap<CloudDriveType, String>, Unit> {
    public final Object $callback;
    public final int $r8$classId;

    @Override
    public final Unit invoke(EnumMap<CloudDriveType, String> enumMap) {
        switch (this.$r8$classId) {
            case 0: {
                EnumMap<CloudDriveType, String> drives = enumMap;
                // A null map fails here with Kotlin's parameter check, before buildAuthHeaders or
                // the callback runs.
                Intrinsics.checkNotNullParameter(drives, "it");
                ((Function1) this.$callback).invoke(CloudFileUtils.buildAuthHeaders(drives));
                return Unit.INSTANCE;
            }
            // Case 1 repeats case 0 exactly; only the classId given to the constructor differs.
            case 1: {
                EnumMap<CloudDriveType, String> drives = enumMap;
                Intrinsics.checkNotNullParameter(drives, "it");
                ((Function1) this.$callback).invoke(CloudFileUtils.buildAuthHeaders(drives));
                return Unit.INSTANCE;
            }
            default:
                // Any other classId throws NullPointerException.
                throw null;
        }
    }

    public CloudDriveMapConsumer(int classId, Object obj) {
        super(1);
        this.$r8$classId = classId;
        this.$callback = obj;
    }
}
