import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
# Extensions of the group envelope (RalteDorTGroupBase.BuddyNotify) numbered in the 400s
# (TGroupExtensions.EXTENSION_405 ... 423 name the others). In the build: the item list that
# MessageMerger joins over the pages of a streamed answer. No caller names its number; 400 is the
# first of the range that no EXTENSION_4xx constant takes. Then the group requests of TGroupExtService
# (GroupPacketApi.requestGroupA/B/E/G/H); no caller sets their fields; groupInfo and groupConfig take
# the free numbers 401 and 402.
msgs = [
 {'name': 'ItemList', 'doc': 'One page of a streamed group answer: its items (MessageMerger appends the pages).',
  'fields': [('repeated ItemList.Item', 'items', 1)],
  'nested': [{'name': 'Item', 'doc': 'One item of the list; nothing reads its fields.'}]},
 {'name': 'GroupInfo2', 'doc': 'Group request of sub-command 33088; no content.'},
 {'name': 'EmptyMessage', 'doc': 'Group request of sub-command 33090; no content.'},
 {'name': 'GroupSettings', 'doc': 'Group request of sub-command 33093; no content.'},
 {'name': 'EmptyMessage3', 'doc': 'Group request of sub-command 33098; no content.'},
 {'name': 'PageIndex', 'doc': 'Group request of sub-command 33101; no content.'},
]
ROOT = 'raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify'
ext = [(ROOT, 'ItemList', 'itemListExtension', 'ITEM_LIST_EXTENSION_FIELD_NUMBER', 400),
       (ROOT, 'GroupInfo2', 'groupInfo', 'GROUP_INFO_FIELD_NUMBER', 401),
       (ROOT, 'EmptyMessage', 'groupConfig', 'GROUP_CONFIG_FIELD_NUMBER', 402),
       (ROOT, 'GroupSettings', 'EXTENSION_405', 'EXTENSION_405_FIELD_NUMBER', 405),
       (ROOT, 'EmptyMessage3', 'EXTENSION_410', 'EXTENSION_410_FIELD_NUMBER', 410),
       (ROOT, 'PageIndex', 'EXTENSION_413', 'EXTENSION_413_FIELD_NUMBER', 413)]
print(gen_file('app.proto', 'TGroupExtensions', 'Extensions of the group envelope RalteDorTGroupBase.BuddyNotify (field numbers 400 to 423).', msgs, extensions=ext, proto='raltedor.pb.tgroup.ext'))
