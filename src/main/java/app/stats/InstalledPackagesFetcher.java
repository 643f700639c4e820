package app.stats;

import io.flutter.plugin.common.MethodCall;

import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.platform.PlatformApi;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Lists installed packages as maps built by PlatformApi.getPackageInfo. System apps can optionally
 * be filtered out.
 */
public final class InstalledPackagesFetcher extends SuspendLambda implements Function1<Object, Object> {

    public final Context context;
    public final MethodCall call;

    public InstalledPackagesFetcher(Context context, MethodCall methodCall, kotlin.coroutines.Continuation continuation) {
        super(1, continuation);
        this.context = context;
        this.call = methodCall;
    }

    @Override
    public final Object invoke(Object obj) {
        // Rebuilds the fetcher with the new continuation and runs the query immediately.
        return new InstalledPackagesFetcher(this.context, this.call, (kotlin.coroutines.Continuation) obj).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        kotlin.ResultKt.throwOnFailure(object);
        Boolean arg = (Boolean) this.call.argument("includeSystem");
        // When includeSystem is absent, system apps are included.
        boolean includeSystem = arg != null ? arg : true;
        Context context = this.context;
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> apps = packageManager.getInstalledPackages(0);
        Iterable<PackageInfo> iterable = apps;
        Collection filter = new ArrayList();
        for (Object obj : iterable) {
            PackageInfo packageInfo = (PackageInfo) obj;
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo != null && (includeSystem || (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {
                filter.add(obj);
            }
        }

        // This unchecked cast holds because the filter loop adds only PackageInfo elements.
        List<PackageInfo> list = (List<PackageInfo>) filter;
        List<Object> result = new ArrayList<Object>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator<PackageInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            PackageInfo packageInfo1 = iterator.next();
            result.add(PlatformApi.getPackageInfo(packageManager, packageInfo1));
        }

        return result;
    }
}
