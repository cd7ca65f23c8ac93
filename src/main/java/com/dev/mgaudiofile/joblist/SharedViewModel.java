package com.dev.mgaudiofile.joblist;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.widget.TextView;

/**
 * Hands the sort entry picked in the drawer of SingleFragmentActivity to the hosted fragment.
 */
public class SharedViewModel extends ViewModel {
    private final MutableLiveData<TextView> mSelected = new MutableLiveData<>();

    void select(TextView item) {
        mSelected.setValue(item);
    }

    public LiveData<TextView> getSelected() {
        return mSelected;
    }
}
