// Stand-in for the Zenvitec booster SDK's date check (com.zenvitec.booster.internal.library.date.isDateFormat):
// true for a "yyyy-MM-dd" text.
package com.zenvitec.booster.internal.library.date

internal fun String.isDateFormat(): Boolean = matches(Regex("\\d{4}-\\d{2}-\\d{2}"))
