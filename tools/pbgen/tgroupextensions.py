import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
# Extensions of the group envelope (RalteDorTGroupBase.BuddyNotify) numbered in the 400s
# (TGroupExtensions.EXTENSION_405 ... 423 name the others). In the build: the item list that
# MessageMerger joins over the pages of a streamed answer. No caller names its number; 400 is the
# first of the range that no EXTENSION_4xx constant takes. Then the group requests of TGroupExtService
# (GroupPacketApi.requestGroupA/B/E/G/H); no caller sets their fields; groupInfo and groupConfig take
# the free numbers 401 and 402. The flower messages of sub-commands 33794 to 33800 (TGroupPropsProxyImpl;
# its requests are TGroupExtensions9's): the answers ride on the free extensions 1291 and 1294 (the
# envelope takes extensions up to 2000: its writeTo writes those below 2001); the notices (Notice,
# Counters, GroupSettings) are read by the dispatcher on TGroupExtensions4's extensions and handed to
# TGroupPropsProxy.
msgs = [
 {'name': 'ItemList', 'doc': 'One page of a streamed group answer: its items (MessageMerger appends the pages).',
  'fields': [('repeated ItemList.Item', 'items', 1)],
  'nested': [{'name': 'Item', 'doc': 'One item of the list; nothing reads its fields.'}]},
 {'name': 'GroupInfo2', 'doc': 'Group request of sub-command 33088; no content.'},
 {'name': 'EmptyMessage', 'doc': 'Group request of sub-command 33090; no content.'},
 {'name': 'GroupSettings', 'doc': 'Group request of sub-command 33093 (no field set), and the flower-present notice of\nsub-command 33800 (TGroupPropsProxy.notifyFlowerPresent): who gave, who got, the flowers and the\nJSON with the users.',
  'fields': [('uint32', 'operate_user_id', 1), ('uint32', 'user_id', 2), ('uint32', 'flower', 3),
             ('uint32', 'recv_flower', 4), ('string', 'json', 5)]},
 {'name': 'EmptyMessage3', 'doc': 'Group request of sub-command 33098; no content.'},
 {'name': 'Window', 'doc': 'Flower-receive answer of sub-command 33794: its code, the user, the flowers received and a JSON body.',
  'fields': [('int32', 'ret_code', 1), ('uint32', 'user_id', 2), ('uint32', 'recv_flower', 3), ('string', 'json', 4)]},
 {'name': 'Notice', 'doc': 'Flower-receive notice of sub-command 33795 (TGroupPropsProxy.notifyFlowerReceived).',
  'fields': [('uint32', 'user_id', 1), ('uint32', 'recv_flower', 2), ('string', 'json', 3)]},
 {'name': 'Counters', 'doc': 'Flower-increase answer of sub-command 33797 (TGroupPropsProxy.notifyFlowerIncrease): its code, the\nflowers the user has and those sent.',
  'fields': [('int32', 'ret_code', 1), ('uint32', 'flower', 2), ('uint32', 'send_flower', 3)]},
 {'name': 'PageIndex', 'doc': 'Group request of sub-command 33101 (TGroupManager.setVideoMode): the status.',
  'fields': [('uint32', 'index', 1)]},
 # The answers TGroupManager reads and the pushes of sub-commands 33092 to 33111 (mic list changes)
 # that TGroupCommandDispatcher hands to TGroupApi. Number = sub-command - 32688, as the numbered
 # names 405...423 show; the answer to 33088 takes the free 424 (401 is groupInfo's). GroupSettings
 # (33093) carries the user put on the mic in user_id.
 {'name': 'GroupStatus', 'doc': 'An answer: the flower-present answer of sub-command 33799 (mode 0 is success, else the error\ncode) and the mic list answer to 33088 (the list as JSON in value).',
  'fields': [('int32', 'mode', 1), ('string', 'value', 2)]},
 {'name': 'GroupMembers', 'doc': 'Answer to 33090: the number of active users.', 'fields': [('uint32', 'value', 1)]},
 {'name': 'GroupNotice', 'doc': 'Answer to 33093 (put a user on the mic): the result code.', 'fields': [('uint32', 'count', 1)]},
 {'name': 'CountValue', 'doc': 'Answer to 33098: the number of raised hands.', 'fields': [('uint32', 'index', 1)]},
 {'name': 'PageRange', 'doc': 'Answer to 33101 (take a user off the mic): the result code.', 'fields': [('uint32', 'value', 1)]},
 {'name': 'GroupDetail', 'doc': 'Push 33092, a user went on the mic: the user and the mic list as JSON.',
  'fields': [('uint32', 'value', 1), ('string', 'count', 2)]},
 {'name': 'IndexedText', 'doc': 'Push 33095, a user was put on the mic: operator, user and the mic list as JSON.',
  'fields': [('uint32', 'index', 1), ('uint32', 'count', 2), ('string', 'text', 3)]},
 {'name': 'LabeledValueMessage', 'doc': 'Push 33096, an invitation to the mic: the operator and the users as JSON.',
  'fields': [('uint32', 'value', 1), ('string', 'count', 2)]},
 {'name': 'LabelledValue', 'doc': 'Push 33100, a user left the mic: the user and the mic list as JSON.',
  'fields': [('uint32', 'operator_id', 1), ('string', 'value', 2)]},
 {'name': 'ItemInfo', 'doc': 'Push 33103, a user was taken off the mic: operator, user and the mic list as JSON.',
  'fields': [('uint32', 'count', 1), ('uint32', 'index', 2), ('string', 'text', 3)]},
 {'name': 'GroupSlot', 'doc': 'Push 33106, a user was moved on the mic: operator, user and the mic list as JSON.',
  'fields': [('uint32', 'operator_id', 1), ('uint32', 'count', 2), ('string', 'text', 3)]},
 {'name': 'Label', 'doc': 'Push 33109, the mics were cleared: the operator and the mic list as JSON.',
  'fields': [('uint32', 'operator_id', 1), ('string', 'value', 2)]},
 {'name': 'Page', 'doc': 'Push 33110, a mic timed out: the user and the mic list as JSON.',
  'fields': [('uint32', 'user_id', 1), ('string', 'value', 2)]},
 {'name': 'NameMessage', 'doc': 'Push 33111, the mic list changed: the list as JSON.', 'fields': [('string', 'value', 1)]},
]
ROOT = 'raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify'
ext = [(ROOT, 'ItemList', 'itemListExtension', 'ITEM_LIST_EXTENSION_FIELD_NUMBER', 400),
       (ROOT, 'GroupInfo2', 'groupInfo', 'GROUP_INFO_FIELD_NUMBER', 401),
       (ROOT, 'EmptyMessage', 'groupConfig', 'GROUP_CONFIG_FIELD_NUMBER', 402),
       (ROOT, 'GroupSettings', 'EXTENSION_405', 'EXTENSION_405_FIELD_NUMBER', 405),
       (ROOT, 'EmptyMessage3', 'EXTENSION_410', 'EXTENSION_410_FIELD_NUMBER', 410),
       (ROOT, 'PageIndex', 'EXTENSION_413', 'EXTENSION_413_FIELD_NUMBER', 413),
       (ROOT, 'GroupStatus', 'groupStatus', 'GROUP_STATUS_FIELD_NUMBER', 424),
       (ROOT, 'GroupMembers', 'groupMembers', 'GROUP_MEMBERS_FIELD_NUMBER', 403),
       (ROOT, 'GroupNotice', 'groupNotice', 'GROUP_NOTICE_FIELD_NUMBER', 406),
       (ROOT, 'CountValue', 'countValue', 'COUNT_VALUE_FIELD_NUMBER', 411),
       (ROOT, 'PageRange', 'pageRange', 'PAGE_RANGE_FIELD_NUMBER', 414),
       (ROOT, 'GroupDetail', 'GROUP_DETAIL_ITEM', 'GROUP_DETAIL_ITEM_FIELD_NUMBER', 404),
       (ROOT, 'IndexedText', 'EXTENSION_407', 'EXTENSION_407_FIELD_NUMBER', 407),
       (ROOT, 'LabeledValueMessage', 'EXTENSION_408', 'EXTENSION_408_FIELD_NUMBER', 408),
       (ROOT, 'LabelledValue', 'EXTENSION_412', 'EXTENSION_412_FIELD_NUMBER', 412),
       (ROOT, 'ItemInfo', 'EXTENSION_415', 'EXTENSION_415_FIELD_NUMBER', 415),
       (ROOT, 'GroupSlot', 'EXTENSION_418', 'EXTENSION_418_FIELD_NUMBER', 418),
       (ROOT, 'Label', 'EXTENSION_421', 'EXTENSION_421_FIELD_NUMBER', 421),
       (ROOT, 'Page', 'EXTENSION_422', 'EXTENSION_422_FIELD_NUMBER', 422),
       (ROOT, 'NameMessage', 'EXTENSION_423', 'EXTENSION_423_FIELD_NUMBER', 423),
       (ROOT, 'Window', 'WINDOW', 'WINDOW_FIELD_NUMBER', 1291),
       (ROOT, 'GroupStatus', 'GROUPSTATUS', 'GROUPSTATUS_FIELD_NUMBER', 1294)]
print(gen_file('app.proto', 'TGroupExtensions', 'Extensions of the group envelope RalteDorTGroupBase.BuddyNotify (field numbers 400 to 423).', msgs, extensions=ext, proto='raltedor.pb.tgroup.ext'))
