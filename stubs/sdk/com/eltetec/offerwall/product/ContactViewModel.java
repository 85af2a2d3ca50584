// Stand-in for the Eltetec offerwall SDK's contact loader (com.eltetec.offerwall.product.ContactViewModel): the
// offerwall's server is not part of this build, so a load reports loading, then an error, then done.
package com.eltetec.offerwall.product;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class ContactViewModel {
    private final MutableLiveData<ContactInfo> contactResult = new MutableLiveData<>();
    private final MutableLiveData<String> errorResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    public ContactViewModel(Context context) {
    }

    public void load(Context context, ContactInfo contactInfo) {
        loadingState.postValue(true);
        errorResult.postValue("Offerwall server unavailable");
        loadingState.postValue(false);
    }

    public LiveData<ContactInfo> getContactResult() {
        return contactResult;
    }

    public LiveData<String> getErrorResult() {
        return errorResult;
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }
}
