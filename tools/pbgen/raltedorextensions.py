import sys; sys.path.insert(0, __import__('os').path.dirname(__file__))
from gen import gen_file
# The member requests of TGroupMessageService (GroupMemberService.sendGroupMember1/2), extensions of
# the group envelope. No caller sets a field; the numbers are free ones after RalteDorTGroupMedia's.
ROOT = 'raltedor.pb.tgroup.base.RalteDorTGroupBase.BuddyNotify'
msgs = [
 {'name': 'EmptyRequest', 'doc': 'Group member request of sub-command 32986; no content.'},
 {'name': 'NameInfo', 'doc': 'Group member request of sub-command 32989: a name.', 'fields': [('string', 'name', 1)]},
]
ext = [(ROOT, 'EmptyRequest', 'EMPTY_REQUEST_INFO', 'EMPTY_REQUEST_INFO_FIELD_NUMBER', 330),
       (ROOT, 'NameInfo', 'NAME_INFO', 'NAME_INFO_FIELD_NUMBER', 331)]
print(gen_file('app.proto', 'RalteDorExtensions', 'Group member requests (TGroupMessageService), extensions of RalteDorTGroupBase.BuddyNotify.',
               msgs, extensions=ext, proto='raltedor.pb.tgroup.member'))
