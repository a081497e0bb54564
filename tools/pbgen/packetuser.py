import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
REQ, RSP = 'com.quavivik.pb.PacketBase.UserInfoRequest', 'com.quavivik.pb.PacketBase.UserInfoResponse'
sticker = [('uint32', 'id', 1), ('uint32', 'type', 2), ('string', 'access', 3), ('uint32', 'access_version', 4),
           ('uint32', 'last_update_time', 5)]
msgs = [
 {'name': 'SingleUInt32Wrapper', 'doc': 'A single value (user setting request, command 65).', 'fields': [('uint32', 'value', 1)]},
 {'name': 'IntPairMessage', 'doc': 'Answer to the setting request: the index the server stored.', 'fields': [('uint32', 'index', 1)]},
 {'name': 'EmptyMessage', 'doc': 'Request without content (read-state query, command 63).'},
 {'name': 'OptionalUInt32Message', 'doc': 'Answer to the read-state query.', 'fields': [('uint32', 'index', 1)]},
 {'name': 'TripleUint32Message', 'doc': 'Sticker list request (command 85): type, command and time stamp (version).',
  'fields': [('uint32', 'first', 1), ('uint32', 'second', 2), ('uint32', 'third', 3)]},
 {'name': 'PageListResponse', 'doc': 'Sticker list answer: the server version and the stickers.',
  'fields': [('uint32', 'version', 1), ('repeated PageListResponse.UserItem', 'stickers', 2)],
  'nested': [{'name': 'UserItem', 'doc': 'One sticker of the list.', 'fields': sticker}]},
 {'name': 'UIntList', 'doc': 'A list of user ids (command 90).', 'fields': [('repeated uint32', 'values', 1)]},
 {'name': 'ValueMessage', 'doc': 'Result code of the user-list request; 0 is success.', 'fields': [('uint32', 'index', 1)]},
 {'name': 'PageInfo2', 'doc': 'Paged request (command 87): page size, page index and the order key.',
  'fields': [('uint32', 'page_size', 1), ('uint32', 'page_index', 2), ('string', 'name', 3)]},
 {'name': 'UserLevel', 'doc': 'Result of the paged request; 0 is success, anything else the error code.', 'fields': [('uint32', 'level', 1)]},
 {'name': 'UserInfo2', 'doc': 'Pushed sticker change, with the new sticker version in user_id.',
  'fields': sticker + [('uint32', 'user_id', 6)]},
 {'name': 'IntValuesMessage', 'doc': 'Pushed sticker removal: the ids of the removed stickers.', 'fields': [('repeated uint32', 'sticker_ids', 1)]},
 {'name': 'RecentListRequest', 'doc': 'Entries added to the user\'s recent list (command 7): each an id and its kind (3 an official account).',
  'fields': [('repeated RecentListRequest.Item', 'items', 1)],
  'nested': [{'name': 'Item', 'doc': 'One entry: its id and kind.', 'fields': [('uint64', 'id', 1), ('uint32', 'type', 2)]}]},
]
ext = [
 (REQ, 'EmptyMessage', 'userRequestExt121', 'USER_REQUEST_EXT121_FIELD_NUMBER', 121),
 (RSP, 'OptionalUInt32Message', 'userStatusExt121', 'USER_STATUS_EXT121_FIELD_NUMBER', 121),
 (REQ, 'SingleUInt32Wrapper', 'userSettings', 'USER_SETTINGS_FIELD_NUMBER', 122),
 (RSP, 'IntPairMessage', 'userStatusExt122', 'USER_STATUS_EXT122_FIELD_NUMBER', 122),
 (REQ, 'TripleUint32Message', 'userExt129', 'USER_EXT129_FIELD_NUMBER', 129),
 (RSP, 'PageListResponse', 'userStatusExt129', 'USER_STATUS_EXT129_FIELD_NUMBER', 129),
 (REQ, 'PageInfo2', 'USER_EXT_130', 'USER_EXT_130_FIELD_NUMBER', 130),
 (RSP, 'UserLevel', 'userStatusExt130', 'USER_STATUS_EXT130_FIELD_NUMBER', 130),
 (REQ, 'UIntList', 'userRequestExt131', 'USER_REQUEST_EXT131_FIELD_NUMBER', 131),
 (RSP, 'ValueMessage', 'userStatusExt131', 'USER_STATUS_EXT131_FIELD_NUMBER', 131),
 (REQ, 'RecentListRequest', 'recentListExt', 'RECENT_LIST_EXT_FIELD_NUMBER', 132),
]
print(gen_file('com.quavivik.pb.user', 'PacketUser',
               'User information service file of the IM protocol (packet_user.proto): settings, read state,\nstickers and paged user requests, carried as extensions (121 and up) of PacketBase.UserInfoRequest/Response.',
               msgs, extensions=ext))
