// Stand-in for the metadata holder service of androidx.credentials' play-services module: a service
// entry that only carries, in the manifest, the name of the credential provider (CREDENTIAL_PROVIDER_KEY).
package androidx.credentials.playservices;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CredentialProviderMetadataHolder extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
