import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
# Written from the callers so far (BuddyPacketSender, and MessageManager's requests, answers and pushes); the numbered
# extension names keep their number, the others take free numbers from 300 up.
REQ, RSP, NTF = ('com.quavivik.pb.PacketBase.' + n for n in ('BuddyRequest', 'BuddyResponse', 'BuddyNotify'))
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
 # MessageManager's answers and pushes: fields named by the getters it reads.
 {'name': 'ChunkInfo', 'doc': 'Pushed chat message: content kind (third), sender, receiver, the XML body and its server id (label).',
  'fields': [('uint32', 'third', 1), ('uint32', 'from_id', 2), ('uint32', 'to_id', 3), ('string', 'content', 4), ('uint64', 'label', 5)]},
 {'name': 'UploadToken', 'doc': 'Answer to the voice upload request (10): key (first), host (second) and token.',
  'fields': [('string', 'first', 1), ('string', 'second', 2), ('string', 'token', 3)]},
 {'name': 'KeyValue', 'doc': 'Answer to the voice download request (12): the key (first) and its url.',
  'fields': [('string', 'first', 1), ('string', 'url', 2)]},
 {'name': 'Batch', 'doc': 'Answer to the chat history request: the messages, the peer and the last server id (third).',
  'fields': [('repeated Batch.BuddyEntry', 'entries', 1), ('uint32', 'peer_id', 2), ('uint64', 'third', 3)],
  'nested': [{'name': 'BuddyEntry', 'doc': 'One message: sender (first), server id (second), content kind (third), XML body (name)\nand recall time (fifth).',
              'fields': [('uint32', 'first', 1), ('uint64', 'second', 2), ('uint32', 'third', 3), ('string', 'name', 4), ('uint64', 'fifth', 5)]}]},
 {'name': 'Uint32Pair', 'doc': 'Answer to a sent chat message: the result (1 is success) and its server id (second).',
  'fields': [('uint32', 'result', 1), ('uint64', 'second', 2)]},
]
ext = [
 (REQ, 'BuddyNotice', 'extension102', 'EXTENSION102_FIELD_NUMBER', 102),
 (REQ, 'Ack', 'extension103', 'EXTENSION103_FIELD_NUMBER', 103),
 (REQ, 'Notice', 'extension104', 'EXTENSION104_FIELD_NUMBER', 104),
 (REQ, 'BuddyUpdate', 'extension106', 'EXTENSION106_FIELD_NUMBER', 106),
 (REQ, 'BuddyAction', 'action', 'ACTION_FIELD_NUMBER', 300),
 (REQ, 'CountMessage', 'COUNT_EXTENSION', 'COUNT_EXTENSION_FIELD_NUMBER', 301),
 (RSP, 'UploadToken', 'UPLOAD_EXTENSION', 'UPLOAD_EXTENSION_FIELD_NUMBER', 300),
 (RSP, 'KeyValue', 'DOWNLOAD_EXTENSION', 'DOWNLOAD_EXTENSION_FIELD_NUMBER', 301),
 (RSP, 'Batch', 'BUDDY_HISTORY_EXTENSION', 'BUDDY_HISTORY_EXTENSION_FIELD_NUMBER', 302),
 (RSP, 'Uint32Pair', 'BUDDY_SEND_RESPONSE_EXTENSION', 'BUDDY_SEND_RESPONSE_EXTENSION_FIELD_NUMBER', 303),
 (NTF, 'ChunkInfo', 'CHAT_MSG_SND_NTF_EXTENSION', 'CHAT_MSG_SND_NTF_EXTENSION_FIELD_NUMBER', 300),
]
print(gen_file('com.quavivik.pb.buddy', 'PacketBuddy',
               'Buddy (one-to-one chat) service file of the IM protocol (packet_buddy.proto): requests carried as\nextensions of PacketBase.BuddyRequest.',
               msgs, extensions=ext))
