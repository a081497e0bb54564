import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
# Written from the callers so far (BuddyPacketSender, and MessageManager's requests); the numbered
# extension names keep their number, the others take free numbers from 300 up.
REQ = 'com.quavivik.pb.PacketBase.BuddyRequest'
msgs = [
 {'name': 'Ack', 'doc': 'Buddy request of sub-command 10; no content.'},
 {'name': 'Notice', 'doc': 'Buddy text request (sub-command 12).', 'fields': [('string', 'text', 1)]},
 {'name': 'BuddyAction', 'doc': 'Acknowledges chat messages up to a server message id (offset) for a user (value).',
  'fields': [('uint64', 'offset', 1), ('uint32', 'limit', 2), ('uint64', 'value', 3)]},
 {'name': 'CountMessage', 'doc': 'Removes the message with the given id.', 'fields': [('uint32', 'count', 1)]},
 {'name': 'BuddyNotice', 'doc': 'Chat history request: the peer (value1), the server message id range (value2, value3) and\nthe count (value4).',
  'fields': [('uint32', 'value1', 1), ('uint64', 'value2', 2), ('uint64', 'value3', 3), ('uint32', 'value4', 4)]},
 {'name': 'BuddyUpdate', 'doc': 'Sends a chat message: to (first), content kind (second), client message id (third) and the XML body (label).',
  'fields': [('uint32', 'first', 1), ('uint32', 'second', 2), ('uint32', 'third', 3), ('string', 'label', 4)]},
]
ext = [
 (REQ, 'BuddyNotice', 'extension102', 'EXTENSION102_FIELD_NUMBER', 102),
 (REQ, 'Ack', 'extension103', 'EXTENSION103_FIELD_NUMBER', 103),
 (REQ, 'Notice', 'extension104', 'EXTENSION104_FIELD_NUMBER', 104),
 (REQ, 'BuddyUpdate', 'extension106', 'EXTENSION106_FIELD_NUMBER', 106),
 (REQ, 'BuddyAction', 'action', 'ACTION_FIELD_NUMBER', 300),
 (REQ, 'CountMessage', 'COUNT_EXTENSION', 'COUNT_EXTENSION_FIELD_NUMBER', 301),
]
print(gen_file('com.quavivik.pb.buddy', 'PacketBuddy',
               'Buddy (one-to-one chat) service file of the IM protocol (packet_buddy.proto): requests carried as\nextensions of PacketBase.BuddyRequest.',
               msgs, extensions=ext))
