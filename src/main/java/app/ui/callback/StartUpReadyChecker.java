/*
 * Polls until at least one camera has been detected, then replaces the StartUpFragment's progress
 * bar with its grid. Each run copies ZalbeViaManager.detectedCameras into a new list and posts
 * that list to the view model's cameras LiveData. It then reads the LiveData's current value. If
 * that value is empty or null, the runnable reposts itself on the fragment handler after
 * retryDelay.
 */
package app.ui.callback;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.binding.GridBaseBinding;
import app.zalbevia.ZalbeVia;
import app.ble.ZalbeViaManager;
import app.viewmodel.SelectionViewModel;
import jp.co.fenrovex.ic.caca.view.fragment.StartUpFragment;
import kotlin.jvm.internal.Intrinsics;

public final class StartUpReadyChecker implements Runnable
{
    public final StartUpFragment fragment;

    public StartUpReadyChecker(StartUpFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        SelectionViewModel selectionViewModel = this.fragment.viewModel;
        if(selectionViewModel != null)
        {
            // A fresh list is posted, so later additions to the detected set do not change the
            // list the view model holds.
            ArrayList<ZalbeVia> list = new ArrayList<>();
            ZalbeViaManager cameraManager = ZalbeViaManager.instance;
            list.addAll(ZalbeViaManager.detectedCameras);
            selectionViewModel.cameras.postValue(list);
            SelectionViewModel viewModel = this.fragment.viewModel;

            if (viewModel != null)
            {
                // postValue applies the new list on the main thread later, so this read may still
                // return the list from the previous run. A camera detected in this run may
                // therefore only count on the next poll.
                List cameras = (List)viewModel.cameras.getValue();

                if(cameras != null && cameras.size() > 0)
                {
                    final GridBaseBinding binding = this.fragment.binding;

                    if(binding != null)
                    {
                        binding.progressBar.setVisibility(View.GONE);
                        final GridBaseBinding binding2 = this.fragment.binding;

                        if(binding2 != null)
                        {
                            binding2.gridView.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }
                    }
                    else
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }
                }
                else
                {
                    // The runnable reschedules itself with no retry limit, so polling continues
                    // for as long as no camera appears and the handler keeps running.
                    this.fragment.handler.postDelayed(this, this.fragment.retryDelay);
                }
            }
            else
            {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            }
        }
        else
        {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
    }
}
