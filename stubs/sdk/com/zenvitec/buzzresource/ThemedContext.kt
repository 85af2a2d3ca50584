// Stand-in for the Zenvitec SDK's theming helper (com.zenvitec.buzzresource.toThemedContext): the stand-in SDK has
// no theme of its own, so the context is used as it is.
package com.zenvitec.buzzresource

import android.content.Context

fun Context.toThemedContext(): Context = this
