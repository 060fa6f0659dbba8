/*
 * Base activity for screens opened during a request: it registers itself with the request named by
 * its "requestId" extra, so close finishes it, and copies that id into every activity it starts.
 */
package com.lorrevan.core.os.base.request.server;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class RequestActivity extends Activity
{
    protected long mRequestId;
    protected Request mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1, and RequestService never registers such an id because
        // checkValid rejects ids <= 0.
        mRequestId = getIntent().getLongExtra("requestId", -1);
        mRequest = Request.getRequestById(mRequestId);
        if (mRequest != null)
        {
            mRequest.addActivity(this);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mRequest != null)
        {
            mRequest.removeActivity(this);
        }
    }

    @Override
    public void startActivity(Intent intent)
    {
        intent.putExtra("requestId", mRequestId);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
        intent.putExtra("requestId", mRequestId);
        super.startActivityForResult(intent, requestCode);
    }
}
