/*
 * Equality checks of an OptionalType against its COMPANY, SCHOOL and DEFAULT values.
 */
package app.proto

import com.quavivik.ralnotor.account.optional.OptionalType

/**
 * 身份相关
 */

fun OptionalType.isCompany(): Boolean {
  return this == OptionalType.COMPANY
}

fun OptionalType.isSchool(): Boolean {
  return this == OptionalType.SCHOOL
}

fun OptionalType.isDefault(): Boolean {
  return this == OptionalType.DEFAULT
}
