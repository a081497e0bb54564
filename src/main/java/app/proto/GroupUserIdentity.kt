/*
 * Answers role questions about the current user in a group as Observables: the identity code is
 * read from GroupIdentity, code 255 goes through a hook, and the result is mapped to a Boolean.
 * Each call builds a fresh cold Observable, so nothing is read until subscription.
 */
package app.proto

import android.util.Log
import app.proto.IdentityType.GROUP_IDENTITY_FIVE
import app.proto.IdentityType.GROUP_IDENTITY_FOUR
import app.proto.IdentityType.GROUP_IDENTITY_ONE
import app.proto.IdentityType.GROUP_IDENTITY_THREE
import app.proto.IdentityType.GROUP_IDENTITY_TWO
import io.reactivex.Observable

/**
 * 群用户身份
 */
object GroupUserIdentity {

   private fun getUserIdentity(groupId: Long): Observable<Int> {
     return Observable.create<Int> {
       it.onNext(GroupIdentity.getIdentity(groupId))
       it.onComplete()
     }.flatMap {
       // 255：需要先打开群
       if (it == 255) {
         // requestOpenGroup only logs and re-emits 255, so that code reaches the checks below and
         // matches no role in them.
         requestOpenGroup(groupId)
       } else {
         Observable.just(it)
       }
     }
  }

  private fun requestOpenGroup(groupId: Long):Observable<Int> {
    return Observable.create {
      Log.d("UserIdentity", "need openGroup :" + groupId)
      it.onNext(255)
      it.onComplete()
    }
  }

  /**
   * 判断用户是否有某些权限的用户
   */
  fun isAllowed(groupId: Long, allowMember: Boolean): Observable<Boolean> {
    // Roles one to three always pass; allowMember also admits role four, so identity 4 yields
    // allowMember itself.
    return getUserIdentity(groupId).map { identify ->
      (identify == GROUP_IDENTITY_TWO
              || identify == GROUP_IDENTITY_ONE
              || identify == GROUP_IDENTITY_THREE || allowMember && GROUP_IDENTITY_FOUR == identify)
    }
  }

  /**
   * 判断是否是游客
   */
  fun isGuest(groupId:Long): Observable<Boolean> {
    return getUserIdentity(groupId).map { identify ->
      (identify == GROUP_IDENTITY_FIVE)
    }
  }

  /**
   * 判断受否是成员
   */
  fun isMember(groupId:Long): Observable<Boolean> {
    // Code 0 also counts as a member, along with roles one to four.
    return getUserIdentity(groupId).map { identify ->
      (identify == GROUP_IDENTITY_TWO
          || identify == GROUP_IDENTITY_ONE
          || identify == GROUP_IDENTITY_FOUR
          || identify == GROUP_IDENTITY_THREE
          || identify == 0)
    }
  }
}
