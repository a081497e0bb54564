import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
E = lambda n, d: {'name': n, 'doc': d}
msgs = [
 {'name': 'Group2', 'doc': 'Conversation ranges (user sub-command 22 answer): per group id (start) the time it was cleared (end,\nin seconds); flag is set while more pages follow.',
  'fields': [('bool', 'flag', 1), ('repeated Group2.Span', 'spans', 2)],
  'nested': [{'name': 'Span', 'doc': 'One range.', 'fields': [('uint32', 'start', 1), ('uint32', 'end', 2)]}]},
 E('EmptyMessage', 'Request of user sub-command 22; no content.'),
 E('EmptyAltMessage', 'Notice of user sub-command 13.'),
 E('NoFieldsMessage', 'Request of user sub-command 25 (flower count); no content.'),
 {'name': 'UIntValueMessage', 'doc': 'Answer to sub-command 25: the flower count.', 'fields': [('uint32', 'first_value', 1)]},
 E('Pair2', 'Request of user sub-command 59.'),
 E('Record', 'Answer to sub-command 59.'),
 {'name': 'SingleString', 'doc': 'Request of user sub-command 1: whose message setting is asked (the user id in decimal; the field\nis a guess).',
  'fields': [('string', 'user_id', 1)]},
 {'name': 'FlaggedString', 'doc': 'Answer to sub-command 1: whether everyone may message that user, and the user id (the fields are\nguesses).',
  'fields': [('bool', 'all_person', 1), ('string', 'user_id', 2)]},
 E('EmptyMessage5', 'Request of user sub-command 43.'),
 E('IntListMessage', 'Answer to sub-command 43.'),
 E('IntPair', 'Notice of user sub-command 45.'),
 {'name': 'BooleanMessage', 'doc': 'Request of user sub-command 5: whether everyone may message the user (else only the people they\nfollow; the field is a guess).',
  'fields': [('bool', 'all_person', 1)]},
 E('BooleanPairMessage', 'Answer to sub-command 5.'),
 E('IntMessage', 'Pushed group message order (group sub-command 27).'),
 E('OptionsMessage', 'Pushed group option (group sub-command 46).'),
]
print(gen_file('app.proto', 'ProtoMessages',
               'Plain messages of the legacy user and group services (service 5 and the group pushes), sent and\nanswered by sub-command without an envelope.', msgs, proto='raltedor.pb.im.user'))
