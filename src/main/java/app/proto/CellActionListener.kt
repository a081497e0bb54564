package app.proto

import android.content.Context
import android.support.v4.app.Fragment

interface CellActionListener
{
    fun open(context: Context)
    fun openByName(context: Context, name: String)
    fun openById(context: Context, id: Long)
    fun restore(context: Context)
    fun restoreByName(context: Context, name: String)
    fun restoreById(context: Context, id: Long)
    fun hide(context: Context)
    fun hideByName(context: Context, name: String)
    fun hideById(context: Context, id: Long)
    fun close(context: Context, id: Long)
    // The return type is non-null, so an implementation cannot signal an unknown name by returning
    // null.
    fun findFragment(name: String): Fragment
}
