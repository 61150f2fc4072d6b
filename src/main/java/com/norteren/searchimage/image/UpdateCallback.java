/*
 * Confirm hook for the update dialog; confirming asks the owning UpdateManager to start the APK
 * download.
 */
package com.norteren.searchimage.image;

final class UpdateCallback
    implements ConfirmCallback
{
	 UpdateCallback(UpdateManager manager)
	    {
	        this.manager = manager;
	    }

	    @Override
	    public final void onConfirm()
	    {
	        manager.startDownload();
	    }

	    final UpdateManager manager;
}
