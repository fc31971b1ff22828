/*
 * Builds six fixed DefaultPermissions tables once, at class initialization. Each table pairs the
 * shared PermissionRoles.roles list with a map that gives owner, admin and moderator their own
 * permission set. The nested holder classes define the sets as basicPermissions,
 * extendedPermissions and allPermissions. The outer static block maps basic to owner, extended to
 * admin and all to moderator, with one exception in guestPermissions. Only the member, admin,
 * restricted and read-only holders compute sets; the moderator, guest and viewer holders reuse the
 * restricted set objects.
 */
package com.opera.hype.chat;

import com.opera.hype.permission.DefaultPermissions;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import unnamed.Permission;
import unnamed.PermissionRole;
import unnamed.PermissionRoles;

public final class DefaultRolePermissions {

    /**
     * All six tables are assigned only in the static block at the end of the class, so they are
     * complete before any of them can be read.
     */
    @NotNull public static final DefaultPermissions ownerPermissions;
    @NotNull public static final DefaultPermissions adminPermissions;
    @NotNull public static final DefaultPermissions moderatorPermissions;
    @NotNull public static final DefaultPermissions memberPermissions;
    @NotNull public static final DefaultPermissions guestPermissions;
    @NotNull public static final DefaultPermissions viewerPermissions;

    /**
     * Sets whose basic tier holds the single key inviteUsers; the extended and all tiers are built
     * the same way as in the member and restricted holders.
     */
    public static final class AdminPermissionSets {
        @NotNull public static final Set<Permission> basicPermissions;
        @NotNull public static final Set<Permission> extendedPermissions;
        @NotNull public static final Set<Permission> allPermissions;

        static {
            ChatPermissions.Companion.getClass();
            basicPermissions = SetsKt.setOf(ChatPermissions.inviteUsers); // kotlin-stdlib's setOf(element) (BuilderUtils.singleSet is its renamed copy)
            // Kotlin's Set.plus returns a new set with every key of allPermissionKeys plus
            // changePermissions and deleteChat, so this tier always contains allPermissions; a key
            // already present is kept once.
            extendedPermissions = SetsKt.plus(ChatPermissions.allPermissionKeys, SetsKt.setOf((new Permission[]{ChatPermissions.changePermissions, ChatPermissions.deleteChat})));
            allPermissions = ChatPermissions.allPermissionKeys;
        }
    }

    /**
     * Plain aliases: each field holds the very same set object as the matching
     * RestrictedPermissionSets field, and reading one first initializes that class.
     */
    public static final class ModeratorPermissionSets {
        @NotNull public static final Set<Permission> basicPermissions = RestrictedPermissionSets.basicPermissions;
        @NotNull public static final Set<Permission> extendedPermissions = RestrictedPermissionSets.extendedPermissions;
        @NotNull public static final Set<Permission> allPermissions = RestrictedPermissionSets.allPermissions;
    }

    /**
     * Same aliasing as ModeratorPermissionSets.
     */
    public static final class GuestPermissionSets {
        @NotNull public static final Set<Permission> basicPermissions = RestrictedPermissionSets.basicPermissions;
        @NotNull public static final Set<Permission> extendedPermissions = RestrictedPermissionSets.extendedPermissions;
        @NotNull public static final Set<Permission> allPermissions = RestrictedPermissionSets.allPermissions;
    }

    public static final class MemberPermissionSets {
        @NotNull public static final Set<Permission> basicPermissions;
        @NotNull public static final Set<Permission> extendedPermissions;
        @NotNull public static final Set<Permission> allPermissions;
        static {
            ChatPermissions.Companion.getClass();
            // Nine listed keys: the four keys sendUserMedia, sendLinks, addUsers and
            // changePresentation added to the five restricted basic keys.
            basicPermissions = SetsKt.setOf((new Permission[]{ChatPermissions.sendMessages, ChatPermissions.sendUserMedia,
                ChatPermissions.sendStickers, ChatPermissions.sendGifs, ChatPermissions.sendLinks, ChatPermissions.sendMemes,
                ChatPermissions.addUsers, ChatPermissions.inviteUsers, ChatPermissions.changePresentation}));
            extendedPermissions = SetsKt.plus(ChatPermissions.allPermissionKeys, SetsKt.setOf((new Permission[]{ChatPermissions.changePermissions, ChatPermissions.deleteChat})));
            allPermissions = ChatPermissions.allPermissionKeys;
        }

    }
    public static final class ViewerPermissionSets {
        @NotNull public static final Set<Permission> basicPermissions = RestrictedPermissionSets.basicPermissions;
        @NotNull public static final Set<Permission> extendedPermissions = RestrictedPermissionSets.extendedPermissions;
        @NotNull public static final Set<Permission> allPermissions = RestrictedPermissionSets.allPermissions;
    }
    /**
     * Shared source for the moderator, guest and viewer holders; all five of its basic keys also
     * appear in the member basic tier.
     */
    public static final class RestrictedPermissionSets {
        @NotNull public static final Set<Permission> basicPermissions;
        @NotNull public static final Set<Permission> extendedPermissions;
        @NotNull public static final Set<Permission> allPermissions;

        static {
            ChatPermissions.Companion.getClass();
            basicPermissions = SetsKt.setOf((new Permission[]{ChatPermissions.sendMessages,
                ChatPermissions.sendStickers, ChatPermissions.sendGifs, ChatPermissions.sendMemes,
                ChatPermissions.inviteUsers}));
            extendedPermissions = SetsKt.plus(ChatPermissions.allPermissionKeys, SetsKt.setOf((new Permission[]{ChatPermissions.changePermissions, ChatPermissions.deleteChat})));
            allPermissions = ChatPermissions.allPermissionKeys;
        }
    }
    public static final class ReadOnlyPermissionSets {
        @NotNull public static final Set<Permission> visiblePermissions;
        @NotNull public static final Set<Permission> allPermissions;
        static {
            ChatPermissions.Companion.getClass();
            // Set.plus with one element returns a new set; if sendUserMedia is already among
            // allPermissionKeys, the result equals allPermissions.
            visiblePermissions = SetsKt.plus(ChatPermissions.allPermissionKeys, ChatPermissions.sendUserMedia);
            allPermissions = ChatPermissions.allPermissionKeys;
        }
    }
    static {
        // Every table receives this same roles list object, and each map is built from three
        // pairs, one each for owner, admin and moderator.
        List roles = PermissionRoles.roles;
        PermissionRole owner = PermissionRoles.owner, admin = PermissionRoles.admin, moderator = PermissionRoles.moderator;
        // Owner gets the nine-key member basic set, admin gets the extended set and moderator gets
        // allPermissionKeys.
        ownerPermissions = new DefaultPermissions(roles, MapsKt.mapOf((new Pair[]{new Pair(owner,
            (Set) MemberPermissionSets.basicPermissions), new Pair(admin, (Set) MemberPermissionSets.extendedPermissions), new Pair(moderator, (Set) MemberPermissionSets.allPermissions)})));
        // The admin, moderator and member tables all resolve to the same RestrictedPermissionSets
        // objects, so their maps hold identical sets.
        adminPermissions = new DefaultPermissions(roles, MapsKt.mapOf((new Pair[]{new Pair(owner,
            (Set) ModeratorPermissionSets.basicPermissions), new Pair(admin, (Set) ModeratorPermissionSets.extendedPermissions), new Pair(moderator, (Set) ModeratorPermissionSets.allPermissions)})));
        moderatorPermissions = new DefaultPermissions(roles, MapsKt.mapOf((new Pair[]{new Pair(owner,
            (Set) ViewerPermissionSets.basicPermissions), new Pair(admin, (Set) ViewerPermissionSets.extendedPermissions), new Pair(moderator, (Set) ViewerPermissionSets.allPermissions)})));
        memberPermissions = new DefaultPermissions(roles, MapsKt.mapOf((new Pair[]{new Pair(owner,
            (Set) GuestPermissionSets.basicPermissions), new Pair(admin, (Set) GuestPermissionSets.extendedPermissions), new Pair(moderator, (Set) GuestPermissionSets.allPermissions)})));
        // The owner role gets no permissions here
        guestPermissions = new DefaultPermissions(roles, MapsKt.mapOf((new Pair[]{new Pair(owner,
            (Set) Collections.emptySet()), new Pair(admin, (Set) GuestPermissionSets.extendedPermissions), new Pair(moderator, (Set) GuestPermissionSets.allPermissions)})));
        // Owner here gets only inviteUsers; admin and moderator get sets equal in content to the
        // extended and full sets of the other tables.
        viewerPermissions = new DefaultPermissions(roles, MapsKt.mapOf((new Pair[]{new Pair(owner,
            (Set) AdminPermissionSets.basicPermissions), new Pair(admin, (Set) AdminPermissionSets.extendedPermissions), new Pair(moderator, (Set) AdminPermissionSets.allPermissions)})));
    }
}
