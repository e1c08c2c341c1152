// Stands for the AMap services SDK's UploadInfoCallback: asked for the info to send on each
// automatic upload.
package com.amap.api.services.nearby;

public interface UploadInfoCallback {
	UploadInfo OnUploadInfoCallback();
}
