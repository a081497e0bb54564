import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
# Extensions of the group envelope (RalteDorTGroupBase.BuddyNotify) numbered in the 400s
# (TGroupExtensions.EXTENSION_405 ... 423 name the others). In the build: the item list that
# MessageMerger joins over the pages of a streamed answer. No caller names its number; 400 is the
# first of the range that no EXTENSION_4xx constant takes.
msgs = [
 {'name': 'ItemList', 'doc': 'One page of a streamed group answer: its items (MessageMerger appends the pages).',
  'fields': [('repeated ItemList.Item', 'items', 1)],
  'nested': [{'name': 'Item', 'doc': 'One item of the list; nothing reads its fields.'}]},
]
ext = [('raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify', 'ItemList', 'itemListExtension', 'ITEM_LIST_EXTENSION_FIELD_NUMBER', 400)]
print(gen_file('app.proto', 'TGroupExtensions', 'Extensions of the group envelope RalteDorTGroupBase.BuddyNotify (field numbers 400 to 423).', msgs, extensions=ext, proto='raltedor.pb.tgroup.ext'))
