package com.lorrevan.core.os.framework.feature.net;

parcelable IDataBucket;
