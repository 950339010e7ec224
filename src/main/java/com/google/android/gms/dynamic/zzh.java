/*
 * Adapts a support-library Fragment to the zzc.zza type by forwarding every overridden method to a
 * call on the one wrapped fragment, which is fixed at construction. Arguments typed zzd pass
 * through zze.a and are cast to View before being handed over. Some fragment results are passed
 * out through zze.a, and the two methods returning zzc re-wrap another fragment through the static
 * factory.
 */
package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public final class zzh extends zzc.zza {
    private Fragment a;

    /**
     * Private so that callers must go through a(Fragment), which refuses null.
     */
    private zzh(Fragment fragment) {
        this.a = fragment;
    }

    /**
     * Returns null instead of a wrapper for a null fragment, so d() and h() return null whenever
     * the fragment call they make yields null.
     */
    public static zzh a(Fragment fragment) {
        if (fragment != null) {
            return new zzh(fragment);
        }
        return null;
    }

    @Override
    public zzd a() {
        return zze.a(this.a.m());
    }

    @Override
    public void a(Intent intent) {
        this.a.startActivity(intent);
    }

    @Override
    public void a(Intent intent, int requestCode) {
        this.a.startActivityForResult(intent, requestCode);
    }

    @Override
    public void a(zzd view) {
        // If zze.a returns something that is not a View, this cast throws ClassCastException;
        // b(zzd) follows the same rule.
        this.a.a((View) zze.a(view));
    }

    @Override
    public void a(boolean isVisible) {
        this.a.e(isVisible);
    }

    @Override
    public Bundle b() {
        return this.a.i();
    }

    @Override
    public void b(zzd view) {
        this.a.b((View) zze.a(view));
    }

    @Override
    public void b(boolean isVisible) {
        this.a.f(isVisible);
    }

    @Override
    public int c() {
        return this.a.g();
    }

    @Override
    public void c(boolean retain) {
        this.a.d(retain);
    }

    @Override
    public zzc d() {
        return a(this.a.q());
    }

    @Override
    public void d(boolean isVisibleToUser) {
        this.a.g(isVisibleToUser);
    }

    @Override
    public zzd e() {
        return zze.a(this.a.f_());
    }

    @Override
    public boolean f() {
        return this.a.y();
    }

    @Override
    public String g() {
        return this.a.d_();
    }

    @Override
    public zzc h() {
        return a(this.a.j());
    }

    @Override
    public int i() {
        return this.a.e_();
    }

    @Override
    public boolean j() {
        return this.a.z();
    }

    @Override
    public zzd k() {
        return zze.a(this.a.A());
    }

    @Override
    public boolean l() {
        return this.a.r();
    }

    @Override
    public boolean m() {
        return this.a.s();
    }

    @Override
    public boolean n() {
        return this.a.x();
    }

    @Override
    public boolean o() {
        return this.a.u();
    }

    @Override
    public boolean p() {
        return this.a.t();
    }

    @Override
    public boolean q() {
        return this.a.v();
    }

    @Override
    public boolean r() {
        return this.a.w();
    }
}
