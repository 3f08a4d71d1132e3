package unnamed;

import com.code.domain.app.model.CloudDriveType;

import app.cloud.viewer.CloudFileUtils;

import java.util.EnumMap;

/**
 * Both classIds do the same. The drive map becomes auth headers through CloudFileUtils, and the
 * result goes to the stored one-argument callback.
 */
public final class CloudDriveMapConsumer extends k3.t.c.l implements k3.t.b.l<EnumMap<CloudDriveType, String>, k3.m> {
    public final Object $callback;
    public final int $r8$classId;

    @Override // k3.t.b.l
    public final k3.m e(EnumMap<CloudDriveType, String> enumMap) {
        switch (this.$r8$classId) {
            case 0: {
                EnumMap<CloudDriveType, String> drives = enumMap;
                k3.t.c.k.e(drives, "it");
                ((k3.t.b.l) this.$callback).e(CloudFileUtils.buildAuthHeaders(drives));
                return k3.m.a;
            }
            case 1: {
                EnumMap<CloudDriveType, String> drives = enumMap;
                k3.t.c.k.e(drives, "it");
                ((k3.t.b.l) this.$callback).e(CloudFileUtils.buildAuthHeaders(drives));
                return k3.m.a;
            }
            default:
                throw null;
        }
    }

    public CloudDriveMapConsumer(int classId, Object obj) {
        super(1);
        this.$r8$classId = classId;
        this.$callback = obj;
    }
}
