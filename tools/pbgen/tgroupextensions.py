import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
# Extensions of the group envelope (RalteDorTGroupBase.BuddyNotify) numbered in the 400s
# (TGroupExtensions.EXTENSION_405 ... 423 name the others). In the build: the item list that
# MessageMerger joins over the pages of a streamed answer. No caller names its number; 400 is the
# first of the range that no EXTENSION_4xx constant takes. Then the group requests of TGroupExtService
# (GroupPacketApi.requestGroupA/B/E/G/H); no caller sets their fields; groupInfo and groupConfig take
# the free numbers 401 and 402. The flower messages of sub-commands 33793 to 33800 (TGroupPropsProxyImpl):
# the requests and answers ride on extensions numbered as their sub-command; the notices (Notice,
# Counters, GroupSettings) are handed to TGroupPropsProxy by the dispatcher.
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
 {'name': 'PageIndex', 'doc': 'Group request of sub-command 33101; no content.'},
 {'name': 'Ticket', 'doc': 'Flower-receive request of sub-command 33793: the sequence of the flower to take.',
  'fields': [('uint32', 'sequence', 1)]},
 {'name': 'Window', 'doc': 'Flower-receive answer of sub-command 33794: its code, the user, the flowers received and a JSON body.',
  'fields': [('int32', 'ret_code', 1), ('uint32', 'user_id', 2), ('uint32', 'recv_flower', 3), ('string', 'json', 4)]},
 {'name': 'Notice', 'doc': 'Flower-receive notice of sub-command 33795 (TGroupPropsProxy.notifyFlowerReceived).',
  'fields': [('uint32', 'user_id', 1), ('uint32', 'recv_flower', 2), ('string', 'json', 3)]},
 {'name': 'Marker', 'doc': 'Flower-receive ack of sub-command 33796: the code is the sequence of the notice.',
  'fields': [('uint32', 'code', 1)]},
 {'name': 'Counters', 'doc': 'Flower-increase answer of sub-command 33797 (TGroupPropsProxy.notifyFlowerIncrease): its code, the\nflowers the user has and those sent.',
  'fields': [('int32', 'ret_code', 1), ('uint32', 'flower', 2), ('uint32', 'send_flower', 3)]},
 {'name': 'PageInfo', 'doc': 'Flower-present request of sub-command 33798: page_number carries the receiving user, page_size the\nnumber of flowers.',
  'fields': [('uint32', 'page_number', 1), ('uint32', 'page_size', 2)]},
 {'name': 'GroupStatus', 'doc': 'Flower-present answer of sub-command 33799: mode 0 is success, else the error code.',
  'fields': [('int32', 'mode', 1)]},
]
ROOT = 'raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify'
ext = [(ROOT, 'ItemList', 'itemListExtension', 'ITEM_LIST_EXTENSION_FIELD_NUMBER', 400),
       (ROOT, 'GroupInfo2', 'groupInfo', 'GROUP_INFO_FIELD_NUMBER', 401),
       (ROOT, 'EmptyMessage', 'groupConfig', 'GROUP_CONFIG_FIELD_NUMBER', 402),
       (ROOT, 'GroupSettings', 'EXTENSION_405', 'EXTENSION_405_FIELD_NUMBER', 405),
       (ROOT, 'EmptyMessage3', 'EXTENSION_410', 'EXTENSION_410_FIELD_NUMBER', 410),
       (ROOT, 'PageIndex', 'EXTENSION_413', 'EXTENSION_413_FIELD_NUMBER', 413),
       (ROOT, 'Ticket', 'TICKET', 'TICKET_FIELD_NUMBER', 33793),
       (ROOT, 'Window', 'WINDOW', 'WINDOW_FIELD_NUMBER', 33794),
       (ROOT, 'Marker', 'MARKER', 'MARKER_FIELD_NUMBER', 33796),
       (ROOT, 'PageInfo', 'PAGE_INFO', 'PAGE_INFO_FIELD_NUMBER', 33798),
       (ROOT, 'GroupStatus', 'GROUPSTATUS', 'GROUPSTATUS_FIELD_NUMBER', 33799)]
print(gen_file('app.proto', 'TGroupExtensions', 'Extensions of the group envelope RalteDorTGroupBase.BuddyNotify (field numbers 400 to 423).', msgs, extensions=ext, proto='raltedor.pb.tgroup.ext'))
